package app.download.list

import android.content.Context
import app.coroutine.CoroutineLauncher
import database.DatabaseHolder
import app.coroutine.CoroutineDispatchers as IoDispatchers
import app.model.DownloadingFile

/**
 * Removes a download's row and the file record with the same path, then refreshes the list.
 */
class RemoveDownloadCoroutine2(
    val service: DownloadListAdapter,
    val download: DownloadingFile
) {
    /**
     * If no database is returned, both deletes are skipped but the refresh still runs.
     */
    suspend fun run() {
        DatabaseHolder.getDatabase(service.host as Context)?.downloadDao()?.delete(download)

        (
            DatabaseHolder.getDatabase(service.host as Context)
                ?.fileDao()
            )
            ?.deleteByFilePath(download.filePath)

        // The refresh starts only after both deletes have finished.
        CoroutineLauncher.withContext(
            IoDispatchers.a,
            RefreshListOnce(service, null)
        )
    }
}
