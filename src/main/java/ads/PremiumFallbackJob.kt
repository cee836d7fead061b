/*
 * After a 50 ms delay, sets AppConfig.redirectState to 5 and opens PremiumActivity from the
 * application context if a network is available. Unlike premiumRedirectJob, it checks no ad flags
 * and no timing.
 */
package ads

import android.content.Intent
import app.config2.AppConfig
import kotlinx.coroutines.delay
import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.adsHelper.admob.AdmobAppOpen

/**
 * Fallback premium redirect on failure.
 */
suspend fun premiumFallbackJob(openAd: AdmobAppOpen) {
    try {
        delay(50L)
        if (AppUtils.isNetworkAvailable(openAd.application)) {
            AppConfig.redirectState = 5
            val intent = Intent(openAd.application.applicationContext, PremiumActivity::class.java)
            // NEW_TASK is required when starting an activity from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            openAd.application.applicationContext.startActivity(intent)
        }
    } catch (_: Throwable) {
    }
}
