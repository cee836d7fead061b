/*
 * Hides the shared progress dialog and reports a failed Dailymotion request to
 * DailymotionExtractor.videoFoundListener. The report puts requestUrl where the success path puts
 * the title, carries no links and gives the message Request timeout.
 */
package facebook

import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class DailymotionTimeoutReporter(private val requestUrl: String) {

    fun run() {

        // Dialog errors are swallowed so the listener is still called.
        try {
            val dialog = ProgressDialogHolder

            dialog.isShowing = false
            dialog.dialog?.dismiss()
        } catch (_: Exception) {
            // ignored
        }

        DailymotionExtractor.videoFoundListener.onVideoLoaded(
            VideoApiData(
                "error",
                "dailymotion",
                "dailymotion",
                requestUrl,
                "",
                "",
                "",
                arrayListOf()
            ),
            "Request timeout",
            false
        )
    }
}
