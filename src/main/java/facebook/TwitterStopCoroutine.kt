/*
 * Aborts a Twitter snap fetch unless SnapFetchState says it is done: it clears the active flag and
 * the timer, closes the dialog only when configured to, then reports an error to the Twitter
 * listener.
 */
package facebook

import app.dialog.ProgressDialogHolder

class TwitterStopCoroutine {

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

        SnapFetchState.foundListenerTwitter.onTwitterSnapError()
    }
}
