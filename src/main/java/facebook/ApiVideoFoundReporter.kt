/*
 * Hides the shared progress dialog, swallowing any exception, then hands MediaScraper.apiResponse
 * to MediaScraper's listener with true.
 */
package facebook

import app.dialog.ProgressDialogHolder
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.apiVideoFoundReporter() {
    try {
        ProgressDialogHolder.isShowing = false
        ProgressDialogHolder.dialog?.dismiss()
    } catch (_: Exception) {
    }

    MediaScraper.videoFoundListener.onVideoReady(
        MediaScraper.apiResponse,
        "Videos Founded",
        true
    )
}
