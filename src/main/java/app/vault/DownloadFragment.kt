package app.vault

import androidx.fragment.app.FragmentActivity
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import java.io.File

fun saveDownloadRecord(activity: FragmentActivity, videoFile: File, thumbFile: File) {

    if (DownloadDatebase.Companion.instance == null) {
        val appContext = activity.applicationContext
        // The application context is used so the shared instance does not hold on to this
        // activity.
        val builder = nb.b_2.L(
            appContext,
            DownloadDatebase::class.java,
            "VideoDownlaoderDatebase"
        )
        builder.c()
        builder.j = true
        DownloadDatebase.Companion.instance = builder.b() as DownloadDatebase
    }
    val db = DownloadDatebase.Companion.instance
    if (db != null) {
        // If fileDao() returns null, no record is written and nothing signals it.
        db.fileDao()?.n(
            videoFile.absolutePath,
            videoFile.name,
            thumbFile.absolutePath
        )
    }
}
