package app.model

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase

/** Room DAO of the TabsFile table, as DownloadDatebase hands it out. */
class BindingHolder {
    var roomDatabase: RoomDatabase? = null

    constructor(roomDatabase: RoomDatabase) {
        this.roomDatabase = roomDatabase
    }

    private val db get() = roomDatabase!!.openHelper.writableDatabase

    fun insertAll(vararg tabs: TabsFile) {
        for (tab in tabs) {
            val values = ContentValues()
            if (tab.uid != 0) values.put("uid", tab.uid)
            values.put("fragmentid", tab.fragmentId)
            values.put("tabindex", tab.tabindex)
            values.put("title", tab.title)
            values.put("url", tab.url)
            values.put("favicon", tab.favicon)
            values.put("isIncognito", if (tab.isIncognito) 1 else 0)
            db.insert("TabsFile", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
    }

    fun getAll(): MutableList<TabsFile?> = query("SELECT * FROM TabsFile", arrayOf())

    val nonIncognitoTabs: MutableList<TabsFile?>
        get() = query("SELECT * FROM TabsFile WHERE isIncognito = ?", arrayOf(0))

    fun deleteByKey(fragmentId: String?) {
        db.execSQL("DELETE FROM TabsFile WHERE fragmentid = ?", arrayOf(fragmentId))
    }

    fun deleteAll() {
        db.execSQL("DELETE FROM TabsFile")
    }

    fun update(tab: TabsFile) {
        updateTabLinkAndImage(tab.url, tab.title, tab.favicon, tab.fragmentId)
    }

    /** Stores a tab's page: its url, title and favicon link; returns the rows changed. */
    fun updateTabLinkAndImage(url: String?, title: String?, favicon: String?, fragmentId: String?): Int {
        val values = ContentValues()
        values.put("url", url)
        values.put("title", title)
        values.put("favicon", favicon)
        return db.update("TabsFile", SQLiteDatabase.CONFLICT_REPLACE, values, "fragmentid = ?", arrayOf(fragmentId))
    }

    private fun query(sql: String, args: Array<Any?>): MutableList<TabsFile?> {
        val list = ArrayList<TabsFile?>()
        db.query(sql, args).use { c ->
            while (c.moveToNext()) {
                list.add(
                    TabsFile(
                        c.getInt(c.getColumnIndexOrThrow("uid")),
                        c.getString(c.getColumnIndexOrThrow("fragmentid")),
                        c.getString(c.getColumnIndexOrThrow("tabindex")),
                        c.getString(c.getColumnIndexOrThrow("title")),
                        c.getString(c.getColumnIndexOrThrow("url")),
                        c.getString(c.getColumnIndexOrThrow("favicon")),
                        c.getInt(c.getColumnIndexOrThrow("isIncognito")) != 0
                    )
                )
            }
        }
        return list
    }
}
