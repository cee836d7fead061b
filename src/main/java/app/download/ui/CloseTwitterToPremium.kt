package app.download.ui

import app.coroutine.CoroutineLauncher

import android.content.Intent
import app.compare.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity

/**
 * Runs TwitterFinish on the main thread, waits 400 ms, then shows the interstitial. The
 * first callback opens PremiumActivity and the second does nothing.
 */
suspend fun closeTwitterToPremium(activity: TwitterActivity) {
    CoroutineLauncher.withContext(Dispatchers.Main, TwitterFinish(activity, null))

    // Short pause before the interstitial is shown
    delay(400)
    withContext(Dispatchers.Main) {
        AppUtils.showInterstitialAd(
            MainActivity.instance!!,
            activity.resources.getString(R.string.admob_interstitial_id), "inner",
            {
                val i = Intent(activity, PremiumActivity::class.java)
                activity.startActivity(i)
                // Android only applies this transition if it is called right after startActivity.
                activity.overridePendingTransition(R.anim.slide_up, R.anim.fade_out)
            },
            BooleanIgnoringLambda.variant2, true
        )
    }
}
