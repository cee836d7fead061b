/*
 * Reads the watch-later table through a hand-built Room query on the calling coroutine's thread
 * and maps each cursor row into a WatchLaterFile. It then switches to Main: a non-empty list goes
 * to showWatchLaterRows, and an empty one goes to WatchLaterLoadingCoroutine through
 * CoroutineLauncher. The cursor and query are released before the dispatcher switch.
 */
package app.handlers

import android.database.Cursor
import app.model.WatchLaterFile
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as roomQuery
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.WatchLaterActivity

suspend fun loadWatchLaterRows(
    self1: WatchLaterActivity
) {
    val dao = self1.database.watchLaterDao()
    // Reads every watch-later entry, newest first
    val query = RoomSQLiteQuery.acquire("SELECT * FROM WatchLateFile ORDER BY uid DESC", 0)
    // The double bang throws NullPointerException when the DAO holds no database.
    val roomDatabase = dao.roomDatabase!!
    // Room throws here if the thread is inside a suspending transaction, because a blocking query
    // must not run there.
    roomDatabase.assertNotSuspendingTransaction()
    // Passing false for maybeCopy leaves the cursor unbuffered, so all reads must finish before
    // the finally block closes it.
    val cursor: Cursor = roomQuery(roomDatabase, query, false, null)
    val items = try {
        // Each index lookup throws IllegalArgumentException when the column is missing, before any
        // row is read, and the finally block still closes the cursor.
        val uidIndex = getColumnIndexOrThrow(cursor, "uid")
        val videoIdIndex = getColumnIndexOrThrow(cursor, "videoid")
        val videoUrlIndex = getColumnIndexOrThrow(cursor, "videourl")
        val titleIndex = getColumnIndexOrThrow(cursor, "title")
        val channelIndex = getColumnIndexOrThrow(cursor, "channel")
        val ownerIndex = getColumnIndexOrThrow(cursor, "owner")
        val categoryIndex = getColumnIndexOrThrow(cursor, "category")
        val timestampIndex = getColumnIndexOrThrow(cursor, "timestamp")
        // The list is presized from the row count, so 0 rows gives an empty list and sends control
        // to the else branch.
        val result = ArrayList<WatchLaterFile>(cursor.count)
        while (cursor.moveToNext()) {
            // uid is read without a null check, while every other column keeps SQL NULL as a
            // Kotlin null.
            val uid = cursor.getInt(uidIndex)
            val videoId = if (cursor.isNull(videoIdIndex)) null else cursor.getString(videoIdIndex)
            val videoUrl = if (cursor.isNull(videoUrlIndex)) null else cursor.getString(videoUrlIndex)
            val title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
            val channel = if (cursor.isNull(channelIndex)) null else cursor.getString(channelIndex)
            val owner = if (cursor.isNull(ownerIndex)) null else cursor.getString(ownerIndex)
            val category = if (cursor.isNull(categoryIndex)) null else cursor.getString(categoryIndex)
            val timestamp = if (cursor.isNull(timestampIndex)) null else cursor.getString(timestampIndex)
            // In the constructor videoId comes first and uid second, which is not the order the
            // columns were read in.
            result.add(WatchLaterFile(videoId, uid, videoUrl, title, channel, owner, category, timestamp))
        }
        result
    } finally {
        cursor.close()
        // Releasing the query returns it to Room's shared pool, so the query must not be used
        // after this.
        query.release()
    }
    if (items.isNotEmpty()) {
        withContext(Dispatchers.Main) {
            // This resolves to showWatchLaterRows in WatchLaterListCoroutine.kt, which
            // fills the adapter.
            showWatchLaterRows(
                self1,
                items
            )
        }
    } else {
        // For an empty table the rows view is never filled, and the loading coroutine runs on Main
        // instead.
        CoroutineLauncher.withContext(Dispatchers.Main, WatchLaterLoadingCoroutine(
                self1, null
            ))
    }
}
