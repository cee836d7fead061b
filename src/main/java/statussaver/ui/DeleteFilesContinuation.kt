/*
 * Deletes each selected status file from storage, then switches to the main thread and runs
 * clearAllDataContinuation to update the lists and reset the selection.
 */
package statussaver.ui

import android.util.Log
import app.status.StatusUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

suspend fun deleteFilesContinuation(fragment: StartFragment) {
        try {
            for (item in fragment.mediaFiles) {
                // Files that no longer exist are skipped rather than deleted.
                if (item.file.exists()) {
                    item.file.delete()
                }
            }
            withContext(Dispatchers.Main) { clearAllDataContinuation(fragment) }
        } catch (e: Throwable) {
            // Cancellation is rethrown so that it stops the coroutine instead of being reported as
            // a failed delete.
            if (e is CancellationException) throw e
            // Failures while deleting are logged and the selection is reset, as a failed delete
            // request does.
            Log.e("deleteFiles", "Deleting status files failed", e)
            withContext(Dispatchers.Main) { StatusUtils.deleteFailedCallback() }
        }
    }
