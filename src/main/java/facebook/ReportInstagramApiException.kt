/*
 * Reports an Instagram API failure: dismisses the shared progress dialog only when showProgress is
 * set, ignoring dismiss errors, then gives foundListener an empty error VideoApiData tagged
 * instagram_api_exception with false.
 */
package facebook

import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

internal suspend fun reportInstagramApiException() {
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
