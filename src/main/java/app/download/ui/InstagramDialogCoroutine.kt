/*
 * Shows the inner interstitial ad for an InstagramActivity. The ad unit id comes from the
 * Inner_Interstitial string resource, CardClickListener(activity, 0) is the premium action, and
 * BooleanIgnoringLambda.variant3 runs when the ad is done.
 */
package app.download.ui

import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.R

internal class InstagramDialogCoroutine(
    private val activity: InstagramActivity,
) {
    /**
     * Passes showInDebug = true. The remove-ads offer runs CardClickListener, which opens PremiumActivity.
     */
    fun run() {
        val adUnitId = activity.resources.getString(R.string.Inner_Interstitial)
        app.compare.AppUtils.showInterstitialAd(
            activity = activity,
            adId = adUnitId,
            screenName = "inner",
            onPremium = CardClickListener(activity, 0),
            onDone = BooleanIgnoringLambda.variant3,
            showInDebug = true
        )
    }
}
