/*
 * Removes the database row whose file path matches the given download. If no shared Room instance
 * exists yet, it builds one on first use.
 */
package app.download.list

import app.model.DownloadedFile
import app.model.DownloadDao
import video.downloader.fastdownloader.download.Database.DownloadDatebase

class RemoveDownloadCoroutine(
    private val adapter: DownloadedFilesAdapter,
    private val download: DownloadedFile
) {

    fun run() : Unit {
        val context = adapter.context
        if (DownloadDatebase.instance == null) {
            val databaseBuilder = androidx.room.Room.databaseBuilder(
                context.applicationContext,
                DownloadDatebase::class.java,
                "VideoDownlaoderDatebase"
            )
            // Main-thread queries are allowed so run can execute on whatever thread calls it. The
            // setting stays with the cached instance for all later users.
            databaseBuilder.allowMainThreadQueries()
            DownloadDatebase.instance = databaseBuilder.build()
        }
        val dao: DownloadDao? = DownloadDatebase.instance?.fileDao()
        dao?.deleteByFilePath(download.filePath)
    }
}
