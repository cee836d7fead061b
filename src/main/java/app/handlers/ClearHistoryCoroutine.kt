/*
 * Clears the history table, first building the shared Room database instance if it is still null.
 */
package app.handlers

import android.content.Context
import androidx.room.Room
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.HistoryActivity

/**
 * Opens the download database if needed and clears the history table.
 */
class ClearHistoryCoroutine(
    private val activity: HistoryActivity
) {
    suspend operator fun invoke() {
        val context: Context = activity
        if (DownloadDatebase.instance == null) {
            // Builds against the application context so the instance does not hold the activity;
            // destructive fallback drops and recreates tables on a schema version mismatch instead
            // of failing.
            DownloadDatebase.instance = Room.databaseBuilder(
                context.applicationContext,
                DownloadDatebase::class.java,
                "VideoDownlaoderDatebase"
            ).fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
        }
        // The safe calls make this a no-op if the instance is still null.
        DownloadDatebase.instance?.historyDao()?.deleteAll()
    }
}
