/*
 * Deletes one history row by its id, then removes the matching list item on the main thread. The
 * Room database is created on first use with main-thread queries allowed.
 */
package app.download.list

import android.content.Context
import app.coroutine.CoroutineLauncher
import app.model.HistoryFile
import androidx.room.Room
import video.downloader.fastdownloader.download.Database.DownloadDatebase

class RemoveDownloadByIdCoroutine(
    val self: MediaListAdapter,
    val file: HistoryFile,
    val position: Int
) {
    suspend fun run() {
        val context = self.owner as Context

        if (DownloadDatebase.instance == null) {
            val builder = Room.databaseBuilder(
                context.applicationContext,
                DownloadDatebase::class.java,
                "VideoDownlaoderDatebase"
            )
            builder.allowMainThreadQueries()
            DownloadDatebase.instance = builder.build()
        }

        val database = DownloadDatebase.instance

        // If the database is still null, the delete is skipped but the list removal below still
        // runs.
        database?.historyDao()?.deleteHistory(file.historyId)

        // Switches to Main before running RemoveHistoryItem, which receives the adapter and the
        // position.
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
            RemoveHistoryItem(self, position, null).invokeSuspend(Unit)
        }
    }
}
