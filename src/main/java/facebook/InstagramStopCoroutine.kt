/*
 * Aborts an Instagram snap fetch unless SnapFetchState marks it done: it clears the active flag,
 * cancels and drops the timer, closes the dialog if configured to, then notifies the Instagram
 * listener of an error.
 */
package facebook

import app.dialog.ProgressDialogHolder

class InstagramStopCoroutine {

    suspend operator fun invoke() {
        if (SnapFetchState.isDone) return
        SnapFetchState.fetchActive = false
        SnapFetchState.timer?.cancel()
        SnapFetchState.timer = null

        if (SnapFetchState.dismissDialogOnFinish) {
            try {
                ProgressDialogHolder.isShowing = false
                ProgressDialogHolder.dialog?.dismiss()
            } catch (_: Exception) {
            }
        }

        SnapFetchState.foundListenerInstagram.onInstagramSnapError()
    }
}
