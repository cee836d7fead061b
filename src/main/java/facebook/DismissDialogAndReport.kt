/*
 * Clears the shared progress dialog's showing flag and dismisses it, ignoring any failure, then
 * always reports the video data to TwitterExtractor's listener as found.
 */
package facebook

import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class DismissDialogAndReport(private val videoData: VideoApiData) {
    suspend operator fun invoke() {
        try {
            ProgressDialogHolder.isShowing = false
            ProgressDialogHolder.dialog?.dismiss()
        } catch (_: Exception) {
        }
        TwitterExtractor.videoFoundListener.onVideoFetched(videoData, "", true)
    }
}
