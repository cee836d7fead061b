/*
 * After a 50 ms delay, opens PremiumActivity if a network is available, AdmobAppOpen.dontShowAd
 * and MainActivity.isInitialized are both false, and more than ten whole seconds have passed since
 * AppConfig.lastAdTime. Any throwable, including cancellation, is swallowed.
 */
package ads

import android.content.Intent
import app.config2.AppConfig
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.adsHelper.admob.AdmobAppOpen

/**
 * Opens the premium screen when no ad was shown during the last ten seconds.
 */
suspend fun premiumRedirectJob(openAd: AdmobAppOpen) {
    try {
        delay(50L)
        if (AppUtils.isNetworkAvailable(openAd.application) &&
            !(AdmobAppOpen.dontShowAd) && !MainActivity.isInitialized &&
            TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().timeInMillis - AppConfig.lastAdTime).toInt() > 10
        ) {
            AppConfig.redirectState = 5
            val intent = Intent(openAd.application.applicationContext, PremiumActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            openAd.application.applicationContext.startActivity(intent)
        }
    } catch (_: Throwable) {
    }
}
