package app.download.ui

import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity

internal class InstagramDialogCoroutine(
    private val activity: InstagramActivity,
) {
    /**
     * Passes showInDebug = true. The remove-ads offer runs CardClickListener, which opens PremiumActivity.
     */
    fun run() {
        val adUnitId = activity.resources.getString(2132017763)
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
