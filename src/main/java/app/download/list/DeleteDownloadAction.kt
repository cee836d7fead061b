/*
 * Deletes one bookmark row from the download database and then removes its entry from the owning
 * list on the main thread. run() opens the Room database on first use, runs the DAO's shared
 * delete statement inside a transaction, and then passes index to RemoveBookmarkItem.
 */
package app.download.list

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import app.model.Bookmark
import app.model.BookmarkDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.Database.DownloadDatebase

class DeleteDownloadAction(
    private val owner: MediaListAdapter,
    private val download: Bookmark,
    private val index: Int
) {
    suspend fun run() {
        val context = owner.owner as Context

        // The database singleton is built only when no instance exists yet, and later calls reuse
        // it; main-thread queries are enabled on the builder before build().
        if (DownloadDatebase.instance == null) {
            val db = Room.databaseBuilder(
                context.applicationContext,
                DownloadDatebase::class.java,
                "VideoDownlaoderDatebase"
            )

            db.allowMainThreadQueries()
            DownloadDatebase.instance = db.build()
        }

        val dao: BookmarkDao? = DownloadDatebase.instance?.bookmarkDao()
        if (dao != null) {
            val bookmarkId: String? = download.bookmarkId
            val database = dao.database as RoomDatabase
            database.assertNotSuspendingTransaction()
            val deleteStatement: SharedSQLiteStatement = dao.deleteStatement
            val statement = deleteStatement.acquire()
            // The delete statement's first parameter is the bookmark id, and a null id is bound as
            // SQL NULL.
            if (bookmarkId == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, bookmarkId)
            }
            // endTransaction rolls back unless setTransactionSuccessful ran; the finally block
            // returns the shared statement even when the update throws.
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                deleteStatement.release(statement)
            }
        }

        // The list removal runs even when no DAO was available, so the UI entry goes away either
        // way.
        withContext(Dispatchers.Main) {
            RemoveBookmarkItem(
                owner,
                index,
                null
            ).invokeSuspend(Unit)
        }
    }
}
