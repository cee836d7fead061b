/*
 * Delivers a fetched Twitter snap model unless SnapFetchState marks the fetch done: it cancels and
 * clears the timer, always closes the progress dialog, and passes the model to the Twitter
 * listener.
 */
package facebook

import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.api.snap.modelTwitter.GetSnapModelTwitter

class TwitterResultCoroutine(private val twitterModel: GetSnapModelTwitter) {

    suspend operator fun invoke() {
        if (SnapFetchState.isDone) return
        // Success leaves fetchActive true, while the stop coroutines set it to false.
        SnapFetchState.fetchActive = true
        SnapFetchState.timer?.cancel()
        SnapFetchState.timer = null

        try {
            ProgressDialogHolder.isShowing = false
            ProgressDialogHolder.dialog?.dismiss()
        } catch (_: Exception) {
        }

        SnapFetchState.foundListenerTwitter.onTwitterSnap(twitterModel)
    }
}
