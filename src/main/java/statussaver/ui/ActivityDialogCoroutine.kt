package statussaver.ui

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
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
            // A failure in either step dismisses the loading dialog on the main thread and is logged.
            withContext(
                NonCancellable + Dispatchers.Main
            ) { fragment.activity?.let { AppUtils.dismissLoading(it) } }
            if (throwable is CancellationException) throw throwable
            Log.e("ActivityDialogCoroutine", "Failed to show dialog", throwable)
        }
    }
}
