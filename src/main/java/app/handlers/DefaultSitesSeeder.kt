/*
 * Ensures the shared Room database instance exists, then adds a fixed list of home-site entries
 * through its DAO. Any failure along the way is silently caught, so callers never learn whether
 * seeding happened.
 */
package app.handlers

import androidx.room.Room
import kotlinx.coroutines.CoroutineScope
import app.model.WebSiteHome
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.App

/**
 * Fills the database with the default home sites, one insert per site.
 */
class DefaultSitesSeeder(private val scope: CoroutineScope, private val app: App) {
    /**
     * Callers run this from a coroutine, yet the DAO calls below are ordinary synchronous calls.
     */
    suspend fun seed() {
        try {
            val context = app.applicationContext
            // The database is built only when no instance exists yet. Destructive migration drops
            // the tables when a schema change has no migration, and main-thread queries let the
            // inserts run on whatever thread calls seed.
            if (DownloadDatebase.instance == null) {
                DownloadDatebase.instance = Room.databaseBuilder(
                    context.applicationContext,
                    DownloadDatebase::class.java,
                    "VideoDownlaoderDatebase"
                )
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build()
            }
            val database = DownloadDatebase.instance!!
            val webSiteHomeDao = database.websiteHomeDao()
            // Each entry takes a label, a key, 0, a running number from 1 to 23 and a flag. Only
            // the last three entries pass false.
            val defaultSites = listOf(
                WebSiteHome("FB Saver", "facebook", 0, 1, true),
                WebSiteHome("IG Saver", "instagram", 0, 2, true),
                WebSiteHome("Status Saver", "status_saver", 0, 3, true),
                WebSiteHome("X", "twitter", 0, 4, true),
                WebSiteHome("Veoh", "veoh", 0, 5, true),
                WebSiteHome("TikTok", "tiktok", 0, 6, true),
                WebSiteHome("Bilibili", "bilibili", 0, 7, true),
                WebSiteHome("Vimeo", "vimeo", 0, 8, true),
                WebSiteHome("Pinterest", "pinterest", 0, 9, true),
                WebSiteHome("Dailymotion", "dailymotion", 0, 10, true),
                WebSiteHome("FB Watch", "facebook_watch", 0, 11, true),
                WebSiteHome("Movies", "movies", 0, 12, true),
                WebSiteHome("Trending", "trending", 0, 13, true),
                WebSiteHome("IMDB", "imdb", 0, 14, true),
                WebSiteHome("Reddit", "reddit", 0, 15, true),
                WebSiteHome("Tumblr", "tumblr", 0, 16, true),
                WebSiteHome("9 Gag", "gag", 0, 17, true),
                WebSiteHome("LinkdIn", "linkdIn", 0, 18, true),
                WebSiteHome("Ted Talk", "ted_tak", 0, 19, true),
                WebSiteHome("Utreon", "utreon", 0, 20, true),
                WebSiteHome("Likee", "likee", 0, 21, false),
                WebSiteHome("Unsplash", "unsplash", 0, 22, false),
                WebSiteHome("Pexels", "pexels", 0, 23, false)
            )
            // Rows are inserted in list order. If one insert throws, the loop stops and the
            // earlier rows stay, because no transaction wraps the loop.
            defaultSites.forEach { webSiteHomeDao.insert(it) }
        } catch (_: Throwable) {
        }
    }
}
