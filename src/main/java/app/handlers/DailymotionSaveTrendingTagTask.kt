/*
 * Records the current Dailymotion video as a watch-later row and then starts the player. It reads
 * the saved trending tag from shared preferences and creates the shared Room database on first
 * use. It builds a single WatchLaterFile from the player's video fields and that tag, and inserts
 * it inside a transaction. PlayerInitializer runs on the main dispatcher after the insert, and it
 * also runs when the database or the DAO is null.
 */
package app.handlers

import app.model.CardBinding
import androidx.room.Room
import app.model.WatchLaterFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.DailymotionPlayer

internal class DailymotionSaveTrendingTagTask(private val player: DailymotionPlayer) {
    suspend fun run() {
        val sharedpreferences = player.getSharedPreferences("DownloaderSharedPref", 0)
        sharedpreferences.edit()
        // A missing key returns the given default, so the tag passed on is never null.
        val tagAsString = sharedpreferences.getString("TrendingTag", "")
        // Build the database on first use
        if (DownloadDatebase.instance == null) {
            // Destructive migration drops and rebuilds the tables when the schema version does not
            // match, and main-thread queries are allowed for the blocking DAO calls below.
            val builder = Room.databaseBuilder(player.applicationContext, DownloadDatebase::class.java, "VideoDownlaoderDatebase")
            builder.fallbackToDestructiveMigration()
            builder.allowMainThreadQueries()
            DownloadDatebase.instance = builder.build()
        }
        val database: DownloadDatebase? = DownloadDatebase.instance
        if (database != null) {
            val dao: CardBinding? = database.watchLaterDao()
            if (dao != null) {
                // The URL is the Dailymotion video path followed by the id. The last field is the
                // current epoch time in milliseconds, stored as a string.
                val files = arrayOf(WatchLaterFile(player.videoId, 0, "https://www.dailymotion.com/video/" + player.videoId, player.videoName, player.videoChannel, player.videoOwner, tagAsString, java.lang.System.currentTimeMillis().toString()))
                // Insert inside a transaction
                val roomDatabase = dao.roomDatabase!!
                // Room throws here if the thread is already inside a suspending transaction,
                // before the blocking transaction is opened.
                roomDatabase.assertNotSuspendingTransaction()
                roomDatabase.beginTransaction()
                try {
                    dao.insertAll(*files)
                    roomDatabase.setTransactionSuccessful()
                } finally {
                    // endTransaction commits only if setTransactionSuccessful was reached. If
                    // insertAll throws, the insert is rolled back.
                    roomDatabase.endTransaction()
                }
            }
        }
        // Runs only after the database work above has finished.
        withContext(Dispatchers.Main) { PlayerInitializer(player).initialize() }
    }
}
