package app.handlers

import android.view.View
import android.widget.ImageView
import app.model.CardBinding
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.DailymotionPlayer

/**
 * Checks whether the current video is saved for watch later. The icon is hidden when it is and
 * shown otherwise.
 */
internal class DailymotionWatchLaterCheckTask(private val player: DailymotionPlayer) {
    suspend fun run() {
        // Build the database on first use
        if (DownloadDatebase.instance == null) {
            val builder = nb.b_2.L(player.applicationContext, DownloadDatebase::class.java, "VideoDownlaoderDatebase")
            builder.c()
            builder.j = true
            DownloadDatebase.instance = builder.b() as DownloadDatebase
        }
        val database: DownloadDatebase? = DownloadDatebase.instance
        val dao: CardBinding? = if (database == null) null else database.watchLaterDao()
        val hasLoaded: Boolean? = if (database == null || dao == null) {
            null
        } else {
            val videoId = player.videoId
            val roomSQLiteQuery = C0.w_2.c(1, "SELECt * FROM WatchLateFile WHERE videoid = ?")
            // The query has one placeholder, index 1, and it is bound whether or not the id is
            // null.
            if (videoId === null) {
                roomSQLiteQuery.r(1)
            } else {
                roomSQLiteQuery.o(1, videoId)
            }
            val roomDatabase = dao.first as C0.s_2
            roomDatabase.b()
            val query = K2.l_2.x(roomDatabase, roomSQLiteQuery)
            var result: Boolean
            try {
                // Only column 0 of the first row is read. No row, or a zero there, means not
                // saved.
                result = query.moveToFirst() && query.getInt(0) != 0
            } finally {
                // The cursor and query are released even if reading throws.
                query.close()
                roomSQLiteQuery.release()
            }
            result
        }
        // A missing database or dao gives null, which counts as false.
        player.hasLoaded = hasLoaded == true
        if (player.hasLoaded) {
            (player.binding.icon as ImageView).setVisibility(View.GONE)
        } else {
            (player.binding.icon as ImageView).setVisibility(View.VISIBLE)
        }
    }
}
