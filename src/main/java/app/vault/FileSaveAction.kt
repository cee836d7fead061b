package app.vault

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.util.AbstractEncoder
import java.io.File
import video.downloader.fastdownloader.download.Database.DownloadDatebase

/**
 * Records a moved file's new path in the shared download database, building that database on first
 * use.
 */
class FileSaveAction(private val activity: FragmentActivity, private val sourceFile: File, private val destinationFile: File) {

    suspend fun run() {
        // The database is built only when no shared instance exists yet, and the result is cached
        // for later calls.
        if (DownloadDatebase.instance == null) {
            val context: Context = activity.applicationContext
            val userPreferenceBuilder = AbstractEncoder.buildDatabase(
                context,
                DownloadDatebase::class.java,
                "VideoDownlaoderDatebase"
            )
            userPreferenceBuilder.fallbackToDestructiveMigration()
            userPreferenceBuilder.allowMainThreadQueries()
            DownloadDatebase.instance = userPreferenceBuilder.build()
        }
        val variantDatebase = DownloadDatebase.instance
        val variantDao1 = variantDatebase?.fileDao()
        // The arguments are the old path, the old file name and the new path, in that order.
        variantDao1?.updateFilePath(sourceFile.absolutePath, sourceFile.name, destinationFile.absolutePath)
    }
}
