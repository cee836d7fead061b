/*
 * Deletes a download's record and the file record with the same path, then switches to the main
 * thread so RefreshListSuspend can refresh the adapter's list.
 */
package app.download.list

import android.content.Context
import database.DatabaseHolder
import app.model.DownloadingFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteDownloadRecordsAndRefresh(private val adapter: DownloadListAdapter, private val item: DownloadingFile) {
	suspend fun run() {
		DatabaseHolder.getDatabase(adapter.host as Context)?.downloadDao()?.delete(item)
		DatabaseHolder.getDatabase(adapter.host)?.fileDao()
			?.deleteByFilePath(item.filePath)
		app.coroutine.CoroutineLauncher.withContext(Dispatchers.Main, RefreshListSuspend(adapter, null))
	}
}
