/*
 * Hides the shared progress dialog, ignoring any exception, then gives
 * InstagramExtractor.dataResponse to its listener with "instagram_video_found" and true.
 */
package facebook

import app.dialog.ProgressDialogHolder
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.instagramVideoFoundNotifier() {
    try {
        ProgressDialogHolder.isShowing = false
        ProgressDialogHolder.dialog?.dismiss()
    } catch (_: Exception) {
    }

    InstagramExtractor.foundListener.onVideoParsed(
        InstagramExtractor.dataResponse,
        "instagram_video_found",
        true
    )
}
