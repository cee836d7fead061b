package app.handlers

import androidx.room.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.MoreWebsitesActivity

/**
 * Opens the shared download database if needed, stores it on the activity and
 * continues the website setup on the main thread.
 */
suspend fun MoreWebsitesActivity.initDatabaseCoroutine() {

        // Builds the database only when no shared instance exists. Later calls reuse it.
        if (DownloadDatebase.instance == null) {


            DownloadDatebase.instance = Room.databaseBuilder(
                applicationContext,
                DownloadDatebase::class.java,
                "VideoDownlaoderDatebase"
            )
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries().build()
        }
        database = DownloadDatebase.instance

        val websiteDao = database?.websiteHomeDao()

        updateWebsiteCount()

        val main   = Dispatchers.Main

        val setup = WebsitesSetupCoroutine(this, websiteDao!!)

        // Setup continues on the main dispatcher.
        withContext(main) { setup.setUp() }
    }
