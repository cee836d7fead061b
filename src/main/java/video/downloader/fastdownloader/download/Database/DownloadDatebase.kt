/*
 * Declares the Room database as seven DAO accessors whose implementations come from a subclass.
 * The companion holds one nullable, mutable shared instance, which callers build on first use.
 */
package video.downloader.fastdownloader.download.Database

import androidx.room.RoomDatabase
import app.model.BindingHolder
import app.model.CardBinding
import app.model.DialogCardBinding
import app.model.DownloadDao
import app.model.DownloadingFileDao
import app.model.HistoryDao
import app.model.BookmarkDao

/** Room database of the downloading and downloaded files, tabs, watch-later list, history, bookmarks and home sites. */
abstract class DownloadDatebase : RoomDatabase() {
    abstract fun downloadDao(): DownloadingFileDao
    abstract fun fileDao(): DownloadDao
    abstract fun tabDao(): BindingHolder
    abstract fun historyDao(): HistoryDao

    abstract fun bookmarkDao(): BookmarkDao

    abstract fun websiteHomeDao(): DialogCardBinding

    abstract fun watchLaterDao():CardBinding

    /**
     * Starts as null. Nothing here creates the instance or guards it with a lock.
     */
    companion object {
        @JvmField
        var instance: DownloadDatebase? = null
    }
}
