package facebook

import app.dialog.ProgressDialogHolder

/**
 * Dismisses the progress dialog when [StorySaverLoader.fetchEnabled] is set
 * and fires the onStorySaverError() callback.
 */
suspend fun dismissAndFinish() {
    if (StorySaverLoader.fetchEnabled) {
        try {
            ProgressDialogHolder.isShowing = false
            ProgressDialogHolder.dialog?.dismiss()
        } catch (e: Exception) { }
    }
    // onError2 fires whether or not the dialog was dismissed.
    StorySaverLoader.foundListenerInstagramStory.onStorySaverError()
}
