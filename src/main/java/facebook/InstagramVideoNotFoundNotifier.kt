/*
 * Sends InstagramExtractor's listener a not-found result: a VideoApiData marked "error" with an
 * empty list, the "instagram_video_not_found" tag and false.
 */
package facebook

import app.dialog.ProgressDialogHolder
import kotlinx.coroutines.CoroutineScope
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

suspend fun CoroutineScope.instagramVideoNotFoundNotifier() {
    // The dialog is touched only when showProgress is set, and dismiss errors are swallowed.
    if (InstagramExtractor.showProgress) {
        try {
            ProgressDialogHolder.isShowing = false
            ProgressDialogHolder.dialog?.dismiss()
        } catch (_: Exception) {
        }
    }

    InstagramExtractor.foundListener.onVideoParsed(
        VideoApiData("error", "instagram", "instagram", "", "", "", "", arrayListOf()),
        "instagram_video_not_found",
        false
    )
}
