/*
 * Hides the shared progress dialog, ignoring any exception, then passes
 * InstagramExtractor.dataResponse to InstagramExtractor's listener with the "video_found" tag and
 * true.
 */
package facebook

import app.dialog.ProgressDialogHolder
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.genericVideoFoundReporter() {
    try {
        ProgressDialogHolder.isShowing = false
        ProgressDialogHolder.dialog?.dismiss()
    } catch (_: Exception) {
    }

    InstagramExtractor.foundListener.onVideoParsed(
        InstagramExtractor.dataResponse,
        "video_found",
        true
    )
}
