package app.download.list

import android.content.Context
import app.coroutine.CoroutineLauncher
import database.DatabaseHolder
import kotlinx.coroutines.Dispatchers
import app.model.DownloadingFile

/**
 * A finished download (status -3 or 4): removes its downloading row and marks the file record with
 * the same path completed, as the notification worker does, then refreshes the list.
 */
class MarkDownloadCompletedCoroutine(
    val service: DownloadListAdapter,
    val download: DownloadingFile
) {
    /**
     * If no database is returned, both steps are skipped but the refresh still runs.
     */
    suspend fun run() {
        DatabaseHolder.getDatabase(service.host as Context)?.downloadDao()?.delete(download)

        (
            DatabaseHolder.getDatabase(service.host)
                ?.fileDao()
            )
            ?.markCompleted(download.filePath)

        // The refresh starts only after both steps have finished.
        CoroutineLauncher.withContext(
            Dispatchers.IO,
            RefreshListOnce(service, null)
        )
    }
}
