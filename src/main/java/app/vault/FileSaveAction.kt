/*
 * Rewrites a stored download's path in the Room database after a file has moved, and builds the
 * shared database instance first if none exists yet.
 */
package app.vault

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import java.io.File
import video.downloader.fastdownloader.download.Database.DownloadDatebase

class FileSaveAction(private val activity: FragmentActivity, private val sourceFile: File, private val destinationFile: File) {

    suspend fun run() {
        // Locking on the class keeps two callers from both seeing a null instance and each
        // building a database.
        synchronized(DownloadDatebase::class.java) {
        if (DownloadDatebase.instance == null) {
            val context: Context = activity.applicationContext
            val userPreferenceBuilder = Room.databaseBuilder(
                context,
                DownloadDatebase::class.java,
                "VideoDownlaoderDatebase"
            )
            // A schema version change drops and recreates the tables instead of failing, and the
            // same instance may also be queried from the main thread.
            userPreferenceBuilder.fallbackToDestructiveMigration()
            userPreferenceBuilder.allowMainThreadQueries()
            DownloadDatebase.instance = userPreferenceBuilder.build()
        }
        }
        val variantDatebase = DownloadDatebase.instance
        // The null-safe calls skip the update without error if no instance could be obtained.
        val variantDao1 = variantDatebase?.fileDao()
        // The arguments are the new path, the new file name and the old path, in that order.
        variantDao1?.updateFilePath(sourceFile.absolutePath, sourceFile.name, destinationFile.absolutePath)
    }
}
