/*
 * Changes a stored file path in the download database, matching on the file's absolute path and
 * name and writing the target path.
 */
package app.download.list

import androidx.room.Room
import java.io.File
import video.downloader.fastdownloader.download.Database.DownloadDatebase

class DatabaseFileUpdater(
    private val owner: DownloadedFilesAdapter,
    private val file: File,
    private val targetFile: File
) {
    suspend fun update() {
        var appdb = DownloadDatebase.instance;
        val ctx = owner.context
        // The database is built only when the shared instance is null and is then stored back, so
        // later calls reuse it.
        if (appdb == null) {
            val db =
                Room.databaseBuilder(
                    ctx.applicationContext,
                    DownloadDatebase::class.java, "VideoDownlaoderDatebase"
                )
            db.allowMainThreadQueries()
            appdb = db.build()
            DownloadDatebase.instance = appdb
        }

        appdb?.fileDao()
            ?.updateFilePath(file.absolutePath, file.name, targetFile.absolutePath)

    }
}
