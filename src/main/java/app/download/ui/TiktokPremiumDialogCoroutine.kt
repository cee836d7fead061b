package app.download.ui

import app.holder.ActivityHolder
import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity

/**
 * The interstitial is shown on the activity returned by ActivityHolder, not on the argument. The
 * argument only supplies the ad unit string and the premium action. The last argument is true
 * here, unlike the other call sites.
 */
suspend fun TiktokPremiumDialogCoroutine(activity: TiktokActivity) {
    val mainActivity = ActivityHolder.getMainActivity()
    val id = activity.resources.getString(2132017763)
    AppUtils.showInterstitialAd(
        mainActivity,
        id,
        "inner",
        OpenPremiumAction(activity, 0),
        BooleanIgnoringLambda.INSTANCE,
        true
    )
}
