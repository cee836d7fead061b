/*
 * Ends a Dailymotion lookup that timed out: it closes the shared progress dialog, then gives the
 * video-found listener an error result that carries the URL.
 */
package facebook

import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class DailymotionTimeoutCoroutine(private val videoUrl: String) {

    suspend operator fun invoke() {
        try {
            ProgressDialogHolder.isShowing = false
            ProgressDialogHolder.dialog?.dismiss()
        } catch (_: Exception) {
        }

        // This is reached even if dismissing the dialog throws, because that exception is
        // swallowed; the false flag marks the result as a failure, where success passes true.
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
