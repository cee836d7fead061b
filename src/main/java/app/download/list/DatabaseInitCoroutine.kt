/*
 * Deletes one saved item from the watch-later table and then removes its row from the list on the
 * main thread. run must be called from a coroutine. The Room database is built on first use and
 * kept in the shared DownloadDatebase.instance, so later callers reuse the same instance.
 */
package app.download.list

import app.model.WatchLateFile as WatchLaterFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.room.Room
import video.downloader.fastdownloader.download.Database.DownloadDatebase

class DatabaseInitCoroutine(private val adapter: WatchLaterAdapter,
                            private val dataSource: WatchLaterFile,
                            private val position: Int) {

    suspend fun run() {
        val con = adapter.context

        // Create the database lazily on first use
        if (DownloadDatebase.instance == null) {
            val builder = Room.databaseBuilder(con.applicationContext,
                DownloadDatebase::class.java, "VideoDownlaoderDatebase")
            // Main-thread queries are allowed on the shared instance, so other code may query it
            // from the UI thread.
            builder.allowMainThreadQueries()
            DownloadDatebase.instance = builder.build()
        }
        // If the instance is still null, the delete is skipped, but the row is still removed
        // below.
        val dao = DownloadDatebase.instance?.watchLaterDao()


        if (dao != null) {
            dao.deleteByVideoId(dataSource.videoid)
        }


        // RecyclerView changes must happen on the main thread, so the dispatcher switches only
        // after the delete has finished.
        withContext(Dispatchers.Main) {
            RemoveItemWithToast(position, adapter, null).invokeSuspend(Unit)
        }
    }
}
