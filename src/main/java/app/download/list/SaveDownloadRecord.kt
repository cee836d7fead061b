/*
 * Records a renamed file in the database on the caller's coroutine, and creates the shared
 * database instance on first use.
 */
package app.download.list

import android.content.Context
import androidx.room.Room
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import java.io.File

class SaveDownloadRecord(
    private val owner: DownloadedFilesAdapter,
    private val file: File,
    private val newFile: File
) {
    suspend fun run() {
        val context = owner.context
        val roomDatabase = getDatabase(context)
        
        // FileDoneCallback passes the renamed file as file and the previous one as newFile, so
        // this call gets the new path, the new name and the old path.
        roomDatabase?.fileDao()?.updateFilePath(file.getAbsolutePath(), file.getName(), newFile.getAbsolutePath())
    }
    
    private fun getDatabase(context: Context): DownloadDatebase? {
        if (DownloadDatebase.instance == null) {
            DownloadDatebase.instance = Room.databaseBuilder(
                context.getApplicationContext(),
                DownloadDatebase::class.java,
                "VideoDownlaoderDatebase"
            ).allowMainThreadQueries()
                .build()
        }
        return DownloadDatebase.instance
    }
}
