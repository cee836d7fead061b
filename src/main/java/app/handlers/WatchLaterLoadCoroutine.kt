package app.handlers

import android.database.Cursor
import app.model.WatchLaterFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.WatchLaterActivity

suspend fun Coroutine(
    self1: WatchLaterActivity
) {
    // Must be called off the main thread, because the query below runs synchronously.
    val dao = self1.db.watchLaterDao()
    // Reads every watch-later entry, newest first
    val query = C0.w_2.c(0, "SELECT * FROM WatchLateFile ORDER BY uid DESC")
    val roomDatabase = dao.database
    roomDatabase.b()
    val cursor: Cursor = K2.l_2.x(roomDatabase, query)
    val items = try {
        val uidIndex = I5.b_2.h(cursor, "uid")
        val videoIdIndex = I5.b_2.h(cursor, "videoid")
        val videoUrlIndex = I5.b_2.h(cursor, "videourl")
        val titleIndex = I5.b_2.h(cursor, "title")
        val channelIndex = I5.b_2.h(cursor, "channel")
        val ownerIndex = I5.b_2.h(cursor, "owner")
        val categoryIndex = I5.b_2.h(cursor, "category")
        val timestampIndex = I5.b_2.h(cursor, "timestamp")
        // Presized to the row count, so a result of 0 rows gives an empty list.
        val result = ArrayList<WatchLaterFile>(cursor.count)
        while (cursor.moveToNext()) {
            // uid is read as a non-null Int. Every other column maps SQL NULL to a Kotlin null.
            val uid = cursor.getInt(uidIndex)
            val videoId = if (cursor.isNull(videoIdIndex)) null else cursor.getString(videoIdIndex)
            val videoUrl = if (cursor.isNull(videoUrlIndex)) null else cursor.getString(videoUrlIndex)
            val title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
            val channel = if (cursor.isNull(channelIndex)) null else cursor.getString(channelIndex)
            val owner = if (cursor.isNull(ownerIndex)) null else cursor.getString(ownerIndex)
            val category = if (cursor.isNull(categoryIndex)) null else cursor.getString(categoryIndex)
            val timestamp = if (cursor.isNull(timestampIndex)) null else cursor.getString(timestampIndex)
            // The constructor takes videoId before uid, which differs from the column order.
            result.add(WatchLaterFile(videoId, uid, videoUrl, title, channel, owner, category, timestamp))
        }
        result
    } finally {
        // The cursor is closed and the query released even if reading a row throws.
        cursor.close()
        query.release()
    }
    if (items.isNotEmpty()) {
        withContext(Dispatchers.Main) {
            // This resolves to the two-argument Coroutine in WatchLaterListCoroutine.kt, which
            // fills the adapter.
            Coroutine(
                self1,
                items
            )
        }
    } else {
        withContext(Dispatchers.Main) {
            // No rows means the empty-state path.
            WatchLaterLoadingCoroutine(
                self1
            )
        }
    }
}
