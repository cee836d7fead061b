/*
 * Stores browsing history in the HistoryFile table through the writable database of a
 * RoomDatabase, and also holds the views of two layouts through its other constructors. Only the
 * RoomDatabase constructor sets roomDatabase; the view constructors leave it null, so the DAO
 * methods fail on those instances. insertHistory writes each record with replace on conflict, and
 * getAll reads every row with the newest uid first. Deletes either go by historyId or clear the
 * whole table.
 */
package app.model

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase

/** Room DAO of the HistoryFile table, as DownloadDatebase hands it out. */
class HistoryDao {
    var roomDatabase: RoomDatabase? = null

    constructor(roomDatabase: RoomDatabase) {
        this.roomDatabase = roomDatabase
    }

    // The same (R8-merged) class is also the vault video page's binding (kind 6): empty view, list, selection text.
    lateinit var root: android.view.View
    /**
     * This is set from the emptyView argument. cache holds the list, and extra holds the selection
     * text that selectedCountText returns.
     */
    lateinit var context: android.widget.LinearLayout
    lateinit var cache: androidx.recyclerview.widget.RecyclerView
    lateinit var extra: android.widget.TextView
    val selectedCountText: android.widget.TextView get() = extra
    var kind = 0

    /**
     * Fills only the vault page's fields, so owner, btnNow and btnLater stay uninitialized, and
     * reading them throws UninitializedPropertyAccessException.
     */
    constructor(root: android.widget.LinearLayout, emptyView: android.widget.LinearLayout, list: androidx.recyclerview.widget.RecyclerView, selectionText: android.widget.TextView, kind: Int) {
        this.root = root; this.context = emptyView; this.cache = list; this.extra = selectionText; this.kind = kind
    }

    // Also the MP3 conversion's result sheet (dialog_convert_done): the sheet, its close and play buttons.
    lateinit var owner: android.view.View
    lateinit var btnNow: android.view.View
    lateinit var btnLater: android.view.View

    /**
     * root is not set here, so reading root on an instance built this way throws.
     */
    constructor(owner: android.widget.RelativeLayout, btnNow: android.view.View, btnLater: android.view.View) {
        this.owner = owner; this.btnNow = btnNow; this.btnLater = btnLater
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: android.view.LayoutInflater): HistoryDao {
            val v = inflater.inflate(video.downloader.fastdownloader.download.R.layout.dialog_convert_done, null, false)
            // The cast needs dialog_convert_done's root to be a RelativeLayout; any other root
            // throws ClassCastException.
            return HistoryDao(v as android.widget.RelativeLayout, v.findViewById(video.downloader.fastdownloader.download.R.id.convert_done_close),
                v.findViewById(video.downloader.fastdownloader.download.R.id.convert_done_play))
        }
    }

    private val db get() = roomDatabase!!.openHelper.writableDatabase

    fun insertHistory(records: Array<HistoryFile>) {
        for (h in records) {
            val values = ContentValues()
            // A uid of 0 is left out so the table supplies the value; a conflicting row is
            // replaced because of CONFLICT_REPLACE.
            if (h.uid != 0) values.put("uid", h.uid)
            values.put("historyId", h.historyId)
            values.put("websiteTitle", h.websiteTitle)
            values.put("Url", h.Url)
            values.put("favicon", h.favicon)
            values.put("timeStamp", h.timeStamp)
            db.insert("HistoryFile", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
    }

    fun getAll(): List<HistoryFile> {
        val list = ArrayList<HistoryFile>()
        // use closes the cursor even when a missing column makes getColumnIndexOrThrow throw.
        db.query("SELECT * FROM HistoryFile ORDER BY uid DESC").use { c ->
            while (c.moveToNext()) {
                list.add(
                    HistoryFile(
                        c.getInt(c.getColumnIndexOrThrow("uid")),
                        c.getString(c.getColumnIndexOrThrow("historyId")),
                        c.getString(c.getColumnIndexOrThrow("websiteTitle")),
                        c.getString(c.getColumnIndexOrThrow("Url")),
                        c.getString(c.getColumnIndexOrThrow("favicon")),
                        c.getString(c.getColumnIndexOrThrow("timeStamp"))
                    )
                )
            }
        }
        return list
    }

    fun deleteById(historyId: String?) {
        // A null historyId deletes nothing, because historyId = NULL is never true in SQL.
        db.execSQL("DELETE FROM HistoryFile WHERE historyId = ?", arrayOf(historyId))
    }

    /**
     * Does exactly what deleteById does.
     */
    fun deleteHistory(historyId: String?) = deleteById(historyId)

    fun deleteAll() {
        db.execSQL("DELETE FROM HistoryFile")
    }
}
