package app.handlers

import app.model.CardBinding
import app.model.WatchLaterFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.DailymotionPlayer

/**
 * Saves the current video to the watch-later table, then starts the player on the main thread.
 */
internal class DailymotionSaveTrendingTagTask(private val player: DailymotionPlayer) {
    suspend fun run() {
        val sharedpreferences = player.getSharedPreferences("DownloaderSharedPref", 0)
        sharedpreferences.edit()
        // Empty when no tag was stored, and saved as is in the row.
        val tagAsString = sharedpreferences.getString("TrendingTag", "")
        // Build the database on first use
        if (DownloadDatebase.instance == null) {
            val builder = nb.b_2.L(player.applicationContext, DownloadDatebase::class.java, "VideoDownlaoderDatebase")
            builder.c()
            builder.j = true
            DownloadDatebase.instance = builder.b() as DownloadDatebase
        }
        val database: DownloadDatebase? = DownloadDatebase.instance
        if (database != null) {
            val dao: CardBinding? = database.watchLaterDao()
            if (dao != null) {
                // The link is the Dailymotion video URL built from the id. The last field is the
                // save time in epoch milliseconds, as text.
                val files = arrayOf(WatchLaterFile(player.videoId, 0, "https://www.dailymotion.com/video/" + player.videoId, player.videoName.toString(), player.videoChannel.toString(), player.videoOwner.toString(), tagAsString, java.lang.System.currentTimeMillis().toString()))
                // Insert inside a transaction
                val roomDatabase = dao.first as C0.s_2
                roomDatabase.b()
                roomDatabase.c()
                try {
                    (dao.second as e1.b_2).y(files)
                    roomDatabase.n()
                } finally {
                    roomDatabase.j()
                }
            }
        }
        // The player starts only after the row is written or skipped.
        withContext(Dispatchers.Main) { PlayerInitializer(player).run() }
    }
}
