package statussaver.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.compare.AppUtils
import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

/**
 * Coroutine used to show a dialog for the Activity.
 */
class ActivityDialogCoroutine(private val fragment: StartFragment) {
    suspend fun invoke() {
        try {
            // If the fragment is detached, it returns without showing anything or reporting.
            val activity = fragment.activity ?: return // Check for null activity
            withContext(Dispatchers.Main) {
                ProgressDialogHolder.show(activity)
            }

            // Wait before showing the dialog
            delay(400)
            // The delay suspends without blocking the main thread, and both steps switch to Main
            // before touching the UI.
            withContext(Dispatchers.Main) {
                ShowInfoDialogCoroutine(activity).invoke()
            }
        } catch (throwable: Throwable) {
            // A failure in either step is reported on the main thread.
            withContext(
                Dispatchers.Main
            ) { fragment.activity?.let { AppUtils.dismissLoading(it) } }
        }
    }
}
