package app.model

import android.view.View
import androidx.room.RoomDatabase

/**
 * Room DAO of the WebSiteHome table, as DownloadDatebase hands it out. The same (R8-merged) class is
 * also the view binding of layouts with a root and two views; kind tells which layout.
 */
class DialogCardBinding {
    var roomDatabase: RoomDatabase? = null

    constructor(roomDatabase: RoomDatabase) {
        this.roomDatabase = roomDatabase
    }

    var root: View? = null
    var first: View? = null
    var second: View? = null
    var kind = 0

    constructor(root: View, first: View, second: View, kind: Int) {
        this.root = root
        this.first = first
        this.second = second
        this.kind = kind
    }

    /** The music player's playlist sheet (sheet_music_playlist): close icon, list and "Now Playing" caption. */
    lateinit var dialogClose: android.widget.ImageView
    lateinit var recyclerView: androidx.recyclerview.widget.RecyclerView
    lateinit var textCaption: android.widget.TextView

    constructor(root: View, dialogClose: android.widget.ImageView, recyclerView: androidx.recyclerview.widget.RecyclerView, divider: View, textCaption: android.widget.TextView) {
        this.root = root
        this.dialogClose = dialogClose
        this.recyclerView = recyclerView
        this.first = divider
        this.textCaption = textCaption
    }

    /** The Shots tab's tabs and pager (kind 18). */
    val tabLayout: View? get() = first
    val viewPager: View? get() = second

    /** A status page of the viewer (kind 19): the picture and the video player. */
    val preview: View? get() = first
    val playerView: View? get() = second
    val container: View? get() = root

    /** The status saver's folder-access hint screen (kind 15): its close button and the dialog body. */
    val button: View get() = first!!
    val dialogContainer: View get() = second!!

    /** Adds a home website row (uId 0 lets SQLite number it). */
    fun insert(site: WebSiteHome) {
        val values = android.content.ContentValues()
        if (site.uId != 0) values.put("uId", site.uId)
        values.put("webSiteId", site.webSiteId)
        values.put("webSiteName", site.webSiteName)
        values.put("webSiteTag", site.webSiteTag)
        values.put("webSiteAdded", if (site.webSiteAdded) 1 else 0)
        roomDatabase!!.openHelper.writableDatabase.insert("WebSiteHome", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, values)
    }

    /** Whether the home website with this id is shown on home (its webSiteAdded flag). */
    fun isSiteEnabled(webSiteId: Int): Boolean =
        roomDatabase!!.openHelper.writableDatabase
            .query("SELECT webSiteAdded FROM WebSiteHome WHERE webSiteId = ?", arrayOf<Any?>(webSiteId))
            .use { it.moveToFirst() && it.getInt(0) != 0 }

    /** The home websites shown on home (webSiteAdded set), in the order they were added. */
    fun getAddedWebsites(): List<WebSiteHome> =
        roomDatabase!!.openHelper.writableDatabase
            .query("SELECT webSiteName, webSiteTag, uId, webSiteId FROM WebSiteHome WHERE webSiteAdded = ? ORDER BY uId ASC", arrayOf<Any?>(1))
            .use { c -> List(c.count) { c.moveToPosition(it); WebSiteHome(c.getString(0), c.getString(1), c.getInt(2), c.getInt(3), true) } }

    /** Shows or hides the home website with this id on home. */
    fun setWebsiteSelected(webSiteId: Int, selected: Boolean) {
        roomDatabase!!.openHelper.writableDatabase
            .execSQL("UPDATE WebSiteHome SET webSiteAdded = ? WHERE webSiteId = ?", arrayOf<Any?>(if (selected) 1 else 0, webSiteId))
    }
}
