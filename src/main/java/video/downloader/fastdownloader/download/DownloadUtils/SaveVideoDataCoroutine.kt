/*
 * Saves a new download's in-progress record and its downloaded-file record into the shared Room
 * database, building the database first if no instance exists.
 */
package video.downloader.fastdownloader.download.DownloadUtils

import android.content.Context
import androidx.room.Room
import app.model.DownloadedFile
import app.model.DownloadingFile
import video.downloader.fastdownloader.download.Database.DownloadDatebase

class SaveVideoDataCoroutine(val context: Context, val videoEntity:DownloadingFile, val downloadEntity: DownloadedFile) {


   /**
    * The in-progress row is inserted before the downloaded row; if the instance is still null
    * after the build, both inserts are skipped through the safe calls.
    */
   suspend fun saveData(){
        if (DownloadDatebase.instance==null) {
            DownloadDatebase.instance = Room.databaseBuilder(
                context.applicationContext,
                DownloadDatebase::class.java, "VideoDownlaoderDatebase"
            ).allowMainThreadQueries().build()
        }
        val m = DownloadDatebase.instance
        m?.downloadDao()?.insert(videoEntity)
        m?.fileDao()?.insert(downloadEntity)
    }
}
