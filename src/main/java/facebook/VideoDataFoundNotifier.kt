/*
 * Hides the shared progress dialog, ignoring any exception, then forwards the given videoData to
 * TwitterExtractor's listener with an empty message and true.
 */
package facebook

import app.dialog.ProgressDialogHolder
import kotlinx.coroutines.CoroutineScope
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

suspend fun CoroutineScope.videoDataFoundNotifier(videoData: VideoApiData) {
    try {
        ProgressDialogHolder.isShowing = false
        ProgressDialogHolder.dialog?.dismiss()
    } catch (_: Exception) {
    }

    TwitterExtractor.videoFoundListener.onVideoFetched(videoData, "", true)
}
