package database

import android.content.Context
import androidx.room.Room
import video.downloader.fastdownloader.download.Database.DownloadDatebase

/** Hands out the one DownloadDatebase of the app, building it on first use. */
object DatabaseHolder {
    @JvmStatic
    fun getDatabase(context: Context): DownloadDatebase? {
        if (DownloadDatebase.instance == null) {
            DownloadDatebase.instance = Room.databaseBuilder(
                context.applicationContext,
                DownloadDatebase::class.java, "VideoDownlaoderDatebase"
            ).allowMainThreadQueries().build()
        }
        return DownloadDatebase.instance
    }
}
