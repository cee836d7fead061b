package app.download.list

import android.content.Context
import app.coroutine.CoroutineLauncher
import database.DatabaseHolder
import app.coroutine.CoroutineDispatchers as IoDispatchers
import app.model.DownloadingFile
import com.google.firebase.messaging.o_2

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
        (
            DatabaseHolder.getDatabase(service.fragmentOrContext as Context)
                ?.downloadDao() as o_2?
            )
            ?.b(download)

        (
            DatabaseHolder.getDatabase(service.fragmentOrContext as Context)
                ?.fileDao()
            )
            ?.deleteByFilePath(download.filePath)

        // The refresh starts only after both deletes have finished.
        CoroutineLauncher.withContext(
            IoDispatchers.a,
            RefreshListOnce(service)
        )
    }
}
