/*
 * Shows a progress dialog over the fragment's activity, waits 400 ms, then runs
 * ShowOtherDialogCoroutine on the main thread. Nothing happens if the fragment has no activity.
 * Any failure dismisses the loading dialog.
 */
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

suspend fun fragmentDelayedCleanupContinuation(fragment: StartFragment) {
        try {
            // The activity is read once, so both dialog steps use the same one even if the
            // fragment detaches during the delay.
            val activityRef = fragment.activity ?: return
            withContext(Dispatchers.Main) {
                ProgressDialogHolder.show(activityRef)
            }
            delay(400)
            withContext(Dispatchers.Main) {
                ShowOtherDialogCoroutine(activityRef).invoke()
            }
        } catch (e: Throwable) {
            // NonCancellable lets the loading dialog be dismissed even after cancellation; the
            // cancellation is then rethrown.
            withContext(NonCancellable + Dispatchers.Main) {
                fragment.activity?.let { AppUtils.dismissLoading(it) }
            }
            if (e is CancellationException) throw e
            Log.e("FragmentDelayedCleanup", "Failed to show dialog", e)
        }
    }
