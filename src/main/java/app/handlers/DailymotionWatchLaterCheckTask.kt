/*
 * Checks whether the current video already has a watch-later row and shows or hides the player's
 * icon to match. It creates the shared Room database on first use, in the same way as the save
 * task. It then runs a raw one-parameter query through the DAO's RoomDatabase. A missing database
 * or DAO, or an empty result, all count as not saved. The result is stored in player.hasLoaded
 * before the icon visibility is set.
 */
package app.handlers

import android.view.View
import android.widget.ImageView
import app.model.CardBinding
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as roomQuery
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.DailymotionPlayer

internal class DailymotionWatchLaterCheckTask(private val player: DailymotionPlayer) {
    suspend fun run() {
        // Build the database on first use
        if (DownloadDatebase.instance == null) {
            val builder = Room.databaseBuilder(player.applicationContext, DownloadDatebase::class.java, "VideoDownlaoderDatebase")
            builder.fallbackToDestructiveMigration()
            builder.allowMainThreadQueries()
            DownloadDatebase.instance = builder.build()
        }
        val database: DownloadDatebase? = DownloadDatebase.instance
        val dao: CardBinding? = if (database == null) null else database.watchLaterDao()
        val hasLoaded: Boolean? = if (database == null || dao == null) {
            null
        } else {
            val videoId = player.videoId
            // The query comes from Room's pool with one argument slot. It must be released
            // afterwards, which the finally block does.
            val roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECt * FROM WatchLateFile WHERE videoid = ?", 1)
            if (videoId === null) {
                // A null id binds SQL NULL, and `videoid = NULL` matches no row, so the result is
                // false.
                roomSQLiteQuery.bindNull(1)
            } else {
                roomSQLiteQuery.bindString(1, videoId)
            }
            val roomDatabase = dao.roomDatabase!!
            roomDatabase.assertNotSuspendingTransaction()
            // Opens the cursor directly, with no cancellation signal.
            val query = roomQuery(roomDatabase, roomSQLiteQuery, false, null)
            var result: Boolean
            try {
                // A match requires a first row whose column 0 reads as a nonzero int. For example,
                // a row whose first column holds 0 still gives false.
                result = query.moveToFirst() && query.getInt(0) != 0
            } finally {
                // The cursor is closed and the query returned to the pool even if reading the row
                // throws.
                query.close()
                roomSQLiteQuery.release()
            }
            result
        }
        // A null result, from a missing database or DAO, becomes false.
        player.hasLoaded = hasLoaded == true
        if (player.hasLoaded) {
            player.binding.icon.setVisibility(View.GONE)
        } else {
            player.binding.icon.setVisibility(View.VISIBLE)
        }
    }
}
