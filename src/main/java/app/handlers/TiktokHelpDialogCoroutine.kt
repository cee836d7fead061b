package app.handlers

import app.compare.AppUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity

suspend fun TiktokHelpDialogCoroutine(activity: TiktokHelpActivity) {
    // Uses cancel code 6, the shared AdRevenueListener.callback and true, unlike the download
    // path's code 5 and false.
    AppUtils.showInterstitialAd(
        activity,
        activity.resources.getString(R.string.download_interstitial_id),
        "inner",
        TiktokHelpCancelCallback(activity,6),
        AdRevenueListener.callback,
        true
    )

}
