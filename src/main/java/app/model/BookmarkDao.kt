/*
 * Reads and writes the Bookmarks table through the writable database of the RoomDatabase given to
 * the constructor. insertAll turns each Bookmark into ContentValues and inserts it with replace on
 * conflict. getAll and loadAllByBookmarkUrl both go through the private query helper, which maps
 * each cursor row to a Bookmark. roomDatabase must be non-null before any call, since db
 * dereferences it with !!.
 */
package app.model

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase

/** Room DAO of the Bookmarks table, as DownloadDatebase hands it out. */
class BookmarkDao {
    var roomDatabase: RoomDatabase? = null

    constructor(roomDatabase: RoomDatabase) {
        this.roomDatabase = roomDatabase
    }

    val database get() = roomDatabase

    /**
     * The database is looked up again on every access, and this throws NullPointerException if
     * roomDatabase has been set to null.
     */
    private val db get() = roomDatabase!!.openHelper.writableDatabase

    /** The prepared statement that empties the table (as Room generates it for deleteAll). */
    val clearStatement by lazy {
        object : androidx.room.SharedSQLiteStatement(roomDatabase!!) {
            override fun createQuery() = "DELETE FROM Bookmarks"
        }
    }

    fun insertAll(vararg bookmarks: Bookmark) {
        for (b in bookmarks) {
            val values = ContentValues()
            // A uid of 0 is not written, so the table supplies the value; a row that breaks a
            // constraint is replaced because of CONFLICT_REPLACE.
            if (b.uid != 0) values.put("uid", b.uid)
            values.put("bookmarkId", b.bookmarkId)
            values.put("websiteTitle", b.websiteTitle)
            values.put("Url", b.url)
            values.put("favicon", b.favicon)
            db.insert("Bookmarks", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
    }

    /**
     * Newest uid comes first; stored uids 3, 1, 2 come back as 3, 2, 1.
     */
    fun getAll(): List<Bookmark> = query("SELECT * FROM Bookmarks ORDER BY uid DESC", arrayOf())

    /**
     * A null url matches no rows, because Url = NULL is never true in SQL.
     */
    fun loadAllByBookmarkUrl(url: String?): List<Bookmark> = query("SELECT * FROM Bookmarks WHERE Url = ?", arrayOf(url))

    /** The prepared statement that deletes one bookmark by its id (as Room generates it). */
    val deleteStatement by lazy {
        object : androidx.room.SharedSQLiteStatement(roomDatabase!!) {
            override fun createQuery() = "DELETE FROM Bookmarks WHERE bookmarkId = ?"
        }
    }

    fun deleteById(bookmarkId: String?) {
        db.execSQL("DELETE FROM Bookmarks WHERE bookmarkId = ?", arrayOf(bookmarkId))
    }

    fun deleteAll() {
        db.execSQL("DELETE FROM Bookmarks")
    }

    private fun query(sql: String, args: Array<Any?>): List<Bookmark> {
        val list = ArrayList<Bookmark>()
        // use closes the cursor even when getColumnIndexOrThrow throws on a missing column.
        db.query(sql, args).use { c ->
            while (c.moveToNext()) {
                list.add(
                    Bookmark(
                        c.getInt(c.getColumnIndexOrThrow("uid")),
                        c.getString(c.getColumnIndexOrThrow("bookmarkId")),
                        c.getString(c.getColumnIndexOrThrow("websiteTitle")),
                        c.getString(c.getColumnIndexOrThrow("Url")),
                        c.getString(c.getColumnIndexOrThrow("favicon"))
                    )
                )
            }
        }
        return list
    }
}
