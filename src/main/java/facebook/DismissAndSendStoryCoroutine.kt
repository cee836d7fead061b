package facebook

import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.api.storySaverIG.storySaverModel.GetStorySaverModel

/**
 * Dismisses the progress dialog and passes the result to the story listener.
 */
suspend fun dismissAndSendStory(result: GetStorySaverModel) {
    try {
        // Failures while dismissing are swallowed, so the listener always receives the result.
        ProgressDialogHolder.isShowing = false
        ProgressDialogHolder.dialog?.dismiss()
    } catch (e: Exception) { }
    StorySaverLoader.foundListenerInstagramStory.onStorySaverResult(result)
}
