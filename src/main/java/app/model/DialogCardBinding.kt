package app.model

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase

/** Room DAO of the WebSiteHome table, as DownloadDatebase hands it out. */
class DialogCardBinding {
    var roomDatabase: RoomDatabase? = null

    constructor(roomDatabase: RoomDatabase) {
        this.roomDatabase = roomDatabase
    }

    val db get() = roomDatabase

    private val sql get() = roomDatabase!!.openHelper.writableDatabase

    fun insert(site: WebSiteHome) {
        val values = ContentValues()
        if (site.uId != 0) values.put("uId", site.uId)
        values.put("webSiteId", site.webSiteId)
        values.put("webSiteName", site.webSiteName)
        values.put("webSiteTag", site.webSiteTag)
        values.put("webSiteAdded", if (site.webSiteAdded) 1 else 0)
        sql.insert("WebSiteHome", SQLiteDatabase.CONFLICT_REPLACE, values)
    }

    /** The sites shown on the home screen, in the order they were added. */
    fun getAddedSites(): List<WebSiteHome> {
        val list = ArrayList<WebSiteHome>()
        sql.query("SELECT * FROM WebSiteHome WHERE webSiteAdded = ? ORDER BY uId ASC", arrayOf<Any?>(1)).use { c ->
            while (c.moveToNext()) {
                list.add(
                    WebSiteHome(
                        c.getInt(c.getColumnIndexOrThrow("uId")),
                        c.getInt(c.getColumnIndexOrThrow("webSiteId")),
                        c.getString(c.getColumnIndexOrThrow("webSiteName")),
                        c.getString(c.getColumnIndexOrThrow("webSiteTag")),
                        c.getInt(c.getColumnIndexOrThrow("webSiteAdded")) != 0
                    )
                )
            }
        }
        return list
    }

    fun isSiteEnabled(webSiteId: Int): Boolean =
        sql.query("SELECT webSiteAdded FROM WebSiteHome WHERE webSiteId = ?", arrayOf<Any?>(webSiteId)).use { c ->
            c.moveToFirst() && c.getInt(0) != 0
        }
}
