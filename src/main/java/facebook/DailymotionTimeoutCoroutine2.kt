/*
 * Reports a Dailymotion request timeout: it clears and dismisses the shared progress dialog, then
 * sends the video-found listener an error VideoApiData built around the URL.
 */
package facebook

import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class DailymotionTimeoutCoroutine2(private val videoUrl: String) {

    suspend operator fun invoke() {
        try {
            ProgressDialogHolder.isShowing = false
            ProgressDialogHolder.dialog?.dismiss()
        } catch (_: Exception) {
        }

        // Any exception from the dismiss is ignored so this call still runs; the "Request timeout"
        // message and the false flag tell the listener the lookup failed.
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
