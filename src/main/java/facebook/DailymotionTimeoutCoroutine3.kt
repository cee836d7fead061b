/*
 * Handles a timed-out Dailymotion lookup by closing the shared progress dialog and then passing an
 * error VideoApiData for the URL to the video-found listener.
 */
package facebook

import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class DailymotionTimeoutCoroutine3(private val videoUrl: String) {

    suspend operator fun invoke() {
        try {
            ProgressDialogHolder.isShowing = false
            ProgressDialogHolder.dialog?.dismiss()
        } catch (_: Exception) {
        }

        // The listener hears of the timeout even when dismissing the dialog fails, since that
        // exception is caught; false marks the result as unsuccessful.
        DailymotionExtractor.videoFoundListener.onVideoLoaded(
            VideoApiData(
                "error",
                "dailymotion",
                "dailymotion",
                videoUrl,
                "",
                "",
                "",
                ArrayList()
            ),
            "Request timeout",
            false
        )
    }
}
