/*
 * Chooses which dialog follows a download request by querying the database on the caller's IO
 * coroutine. A row still downloading for the url and quality takes priority and goes to
 * showDownloadDialog on the main thread. Otherwise a finished file row goes to
 * ShowDownloadDialogCoroutine, and if neither row exists nothing is shown. Ref wrappers carry the
 * looked-up values into the dialog code.
 */
package app.config2

import app.model.DownloadedFile
import app.model.DownloadingFile
import database.DatabaseHolder
import android.app.Activity
import android.content.Context
import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HandleDownloadCompleteCoroutine(private val context: Context, private val url: String, private val quality: String, private val activity: Activity?) {

    suspend fun run(scope: CoroutineScope) {
        // Cancellation is passed on; any other Throwable is logged and ends the run, with no dialog.
        try {
            val downloadingRef = Ref.ObjectRef<DownloadingFile?>()
            val downloadingFile = DatabaseHolder.getDatabase(context)
                ?.downloadDao()
                ?.findDownloading(url, quality)
            downloadingRef.element = downloadingFile

            if (downloadingFile != null) {
                val downloadIdRef = Ref.IntRef()
                // A missing downloadId becomes 0 and a missing path becomes an empty string, so
                // the dialog always receives non-null values.
                downloadIdRef.element = downloadingFile.downloadId?.toInt() ?: 0
                val pathRef = Ref.ObjectRef<String>()
                pathRef.element = downloadingFile.filePath ?: ""

                // activity!! throws when activity is null; the catch below logs that exception,
                // and no dialog appears.
                withContext(Dispatchers.Main) {
                    showDownloadDialog(
                        activity!!,
                        context,
                        pathRef,
                        downloadIdRef,
                        downloadingRef,
                    )
                }
                return
            }

            val recordRef = Ref.ObjectRef<DownloadedFile?>()
            val record = DatabaseHolder.getDatabase(context)
                ?.fileDao()
                ?.findFile(url, quality)
            recordRef.element = record

            if (record == null) {
                return
            }

            Log.i("dialogStatus", "show dialog when downlaod is completed $activity")

            withContext(Dispatchers.Main) {
                ShowDownloadDialogCoroutine(activity, context, recordRef).run()
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Log.e("dialogStatus", "download status check failed", e)
        }
    }
}
