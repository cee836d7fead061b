/*
 * Updates the stored paths of a downloaded video and its thumbnail in a Room database, building
 * the shared database instance on first use.
 */
package app.vault

import androidx.fragment.app.FragmentActivity
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import java.io.File

fun saveDownloadRecord(activity: FragmentActivity, videoFile: File, thumbFile: File) {

    // The database is built only while the companion instance is unset, so later calls reuse it;
    // destructive migration and main-thread queries are enabled.
    if (DownloadDatebase.Companion.instance == null) {
        val appContext = activity.applicationContext
        val builder = androidx.room.Room.databaseBuilder(
            appContext,
            DownloadDatebase::class.java,
            "VideoDownlaoderDatebase"
        )
        builder.fallbackToDestructiveMigration()
        builder.allowMainThreadQueries()
        DownloadDatebase.Companion.instance = builder.build()
    }
    val db = DownloadDatebase.Companion.instance
    if (db != null) {
        db.fileDao()?.updateFilePath(
            videoFile.absolutePath,
            videoFile.name,
            thumbFile.absolutePath
        )
    }
}
