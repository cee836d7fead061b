package facebook

import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * Sends the same error result and "instagram_api_exception" tag as reportInstagramApiException.
 * Dismiss failures never stop the report.
 */
internal suspend fun notifyInstagramApiException() {
    if (InstagramExtractor.showProgress) {
        try {
            ProgressDialogHolder.isShowing = false
            ProgressDialogHolder.dialog?.dismiss()
        } catch (_: Exception) {
        }
    }

    val easyVideoData = VideoApiData(
        "error",
        "instagram",
        "instagram",
        "",
        "",
        "",
        "",
        arrayListOf()
    )

    InstagramExtractor.foundListener.onVideoParsed(
        easyVideoData,
        "instagram_api_exception",
        false
    )
}
