package app.download.ui

import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity

internal class InstagramDialogCoroutine(
    private val activity: InstagramActivity,
) {
    /**
     * Passes showonce = true. Closing the ad runs CardClickListener, which opens PremiumActivity.
     */
    fun run() {
        val adUnitId = activity.resources.getString(2132017763)
        app.compare.AppUtils.showInterstitialAd(
            activity = activity,
            adUnitId = adUnitId,
            adType = "inner",
            onAdClosed = CardClickListener(activity, 0),
            onAdResult = AdResultCallbacks.instagramAdResult,
            showonce = true
        )
    }
}
