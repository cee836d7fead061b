package app.download.list

import android.content.Context
import database.DatabaseHolder
import app.model.DownloadingFile
import com.google.firebase.messaging.o_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteDownloadRecords2(private val adapter: DownloadListAdapter, private val item: DownloadingFile) {
	suspend fun run() {
		(DatabaseHolder.getDatabase(adapter.fragmentOrContext as Context)?.downloadDao() as o_2?)?.b(item)
		// File records are matched by filePath. The list refreshes on Main only after both
		// database calls return.
		DatabaseHolder.getDatabase(adapter.fragmentOrContext as Context)?.fileDao()
			?.deleteByFilePath(item.filePath)
		withContext(Dispatchers.Main) {
			RefreshListSuspend(adapter).run()
		}
	}
}
