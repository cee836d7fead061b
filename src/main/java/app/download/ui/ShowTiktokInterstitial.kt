package app.download.ui

import video.downloader.fastdownloader.download.activities.MainActivity
import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.R

/**
 * The interstitial is shown on the main screen (MainActivity.instance), not on the argument. The
 * argument only supplies the ad unit string and the premium action. The last argument is true
 * here, unlike the other call sites.
 */
suspend fun showTiktokInterstitial(activity: TiktokActivity) {
    val mainActivity = MainActivity.instance!!
    val id = activity.resources.getString(R.string.Inner_Interstitial)
    AppUtils.showInterstitialAd(
        mainActivity,
        id,
        "inner",
        OpenPremiumAction(activity, 0),
        BooleanIgnoringLambda.variant0,
        true
    )
}
