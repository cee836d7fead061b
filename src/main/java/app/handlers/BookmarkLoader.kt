/*
 * Loads every saved bookmark from the Room database and passes the result to the UI. It runs a raw
 * SELECT through the DAO's database and maps each cursor row into a Bookmark. It then switches to
 * Dispatchers.Main and calls bookmarkListUpdateCoroutine when there are rows, or
 * BookmarkEmptyStateTask when there are none.
 */
package app.handlers

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.model.Bookmark
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.BookmarkActivity

class BookmarkLoader(private val activity: BookmarkActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val db = activity.database
        val bookmarkDao = db.bookmarkDao()
        // The statement takes zero bind arguments because the SQL has no placeholders; it comes
        // from Room's pool and must be released, which the finally block does.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM Bookmarks  ORDER BY uid DESC", 0)
        val roomDatabase = bookmarkDao.database as RoomDatabase
        roomDatabase.assertNotSuspendingTransaction()
        val cursor = roomDatabase.query(statement)
        // Reads every bookmark row, newest first
        val bookmarks = try {
            // getColumnIndexOrThrow throws if a column is absent, so a renamed column fails here
            // before any row is read, and the cursor is still closed.
            val uidIndex = cursor.getColumnIndexOrThrow("uid")
            val bookmarkIdIndex = cursor.getColumnIndexOrThrow("bookmarkId")
            val websiteTitleIndex = cursor.getColumnIndexOrThrow("websiteTitle")
            val urlIndex = cursor.getColumnIndexOrThrow("Url")
            val faviconIndex = cursor.getColumnIndexOrThrow("favicon")
            val list = ArrayList<Bookmark>(cursor.count)
            while (cursor.moveToNext()) {
                val uid = cursor.getInt(uidIndex)
                // Null text columns stay null, so any Bookmark field except uid may be null.
                val bookmarkId = if (cursor.isNull(bookmarkIdIndex)) null else cursor.getString(bookmarkIdIndex)
                val websiteTitle = if (cursor.isNull(websiteTitleIndex)) null else cursor.getString(websiteTitleIndex)
                val url = if (cursor.isNull(urlIndex)) null else cursor.getString(urlIndex)
                val favicon = if (cursor.isNull(faviconIndex)) null else cursor.getString(faviconIndex)
                list.add(Bookmark(uid, bookmarkId, websiteTitle, url, favicon))
            }
            list
        } finally {
            // This runs on success and on any exception, so the cursor and the pooled statement
            // are always returned.
            cursor.close()
            statement.release()
        }
        if (!bookmarks.isEmpty()) {
            val worker = activity
            val main = Dispatchers.Main
            withContext(main) { bookmarkListUpdateCoroutine(bookmarks, worker) }
        } else {
            val worker = activity
            val main = Dispatchers.Main
            withContext(main) { BookmarkEmptyStateTask(worker, null).invoke(this, null) }
        }
    }
}
