/*
 * Opens the shared bookmark database, runs the DAO's clear statement, and updates the bookmark
 * screen before and after. The Room instance is built once and kept in DownloadDatebase.instance,
 * so later calls reuse it. The dialog and empty-state tasks run on the main thread, while the
 * clear runs in the caller's context.
 */
package app.handlers

import androidx.room.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.BookmarkActivity

suspend fun bookmarkDatabaseInitCoroutine(activity: BookmarkActivity) {
    if (DownloadDatebase.instance == null) {
        val builder = Room.databaseBuilder(activity.applicationContext, DownloadDatebase::class.java, "VideoDownlaoderDatebase")
        // A schema change with no defined migration path drops and recreates the database, so
        // stored bookmarks can be lost.
        builder.fallbackToDestructiveMigration()
        builder.allowMainThreadQueries()
        DownloadDatebase.instance = builder.build()
    }

    val database = DownloadDatebase.instance!!

    // This must be set before the DAO is read below, because the DAO comes from activity.database.
    activity.database = database
    withContext(Dispatchers.Main) { ShowBookmarkDialogTask(activity, null).invokeSuspend(Unit) }

    // Runs the DAO's prepared update statement inside a transaction
    val dao = activity.database.bookmarkDao()
    val roomDatabase = dao.roomDatabase!!
    roomDatabase.assertNotSuspendingTransaction()
    val statement = dao.clearStatement
    val compiledStatement = statement.acquire()
    roomDatabase.beginTransaction()
    try {
        compiledStatement.executeUpdateDelete()
        roomDatabase.setTransactionSuccessful()
    } finally {
        // If setTransactionSuccessful was never reached, ending the transaction rolls the update
        // back. Releasing the compiled statement afterwards returns it to the DAO for reuse.
        roomDatabase.endTransaction()
        statement.release(compiledStatement)
    }
    withContext(Dispatchers.Main) { BookmarkEmptyStateTask(activity, null).invokeSuspend(Unit) }
}
