package app.model

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.room.RoomDatabase
import androidx.viewbinding.ViewBinding
import video.downloader.fastdownloader.download.R

/**
 * One class in two roles, as the code hands it around. As the Room DAO of the TabsFile table
 * (DownloadDatebase hands it out) it holds the database. As the binding of every small layout
 * with a root and up to four bound views (a quality card, a list row, a screen with a web
 * view...) each slot is typed View, so callers cast it to the widget their layout holds; classId
 * tells which layout built it.
 */
class BindingHolder : ViewBinding {
    var roomDatabase: RoomDatabase? = null

    private var rootView: View? = null

    @JvmField
    var first: View? = null

    @JvmField
    var second: View? = null

    @JvmField
    var third: View? = null

    @JvmField
    var fourth: View? = null

    /** Layouts with a fifth bound view keep it here. */
    @JvmField
    var fifth: View? = null

    @JvmField
    var classId: Int = 0

    constructor(roomDatabase: RoomDatabase) {
        this.roomDatabase = roomDatabase
    }

    @JvmOverloads
    constructor(rootView: View, first: View?, second: View?, third: View?, fourth: View?, classId: Int = 0) {
        this.rootView = rootView
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.classId = classId
    }

    constructor(rootView: View, first: View?, second: View?, third: View?, fourth: View?, fifth: View?) :
            this(rootView, first, second, third, fourth, 0) {
        this.fifth = fifth
    }

    override fun getRoot(): View = rootView!!

    // The quality card's names for its slots.
    val card: View? get() = first

    // Media rows (MediaItemAdapter): image, title, age and count in the four slots.
    val image: View? get() = first
    val txtTitle: View? get() = second
    val txtName: View? get() = second
    val txtTime: View? get() = third
    val tvHoursAgo: View? get() = third
    val txtSize: View? get() = fourth
    val txtVolume: View? get() = fourth
    val linSeasonItem: View get() = root
    val qualityCard: View? get() = first
    val qualityNameTV: View? get() = third
    val qualityText: View? get() = third
    val qualitySizeTV: View? get() = fourth
    val sizeText: View? get() = fourth

    /** The hot video player's views (classId 2). */
    val contentLayout: View? get() = first
    val emptyLayout: View? get() = first
    val viewPager: View? get() = second
    val shimmerLayout: View? get() = third
    val swipeRefreshLayout: View? get() = fourth

    /** The privacy policy screen (kind 3): its loading bar. */
    val progressBar: View get() = second!!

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

    companion object {
        /** Inflates the quality card: the card, its icon, the quality label and the size label. */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): BindingHolder {
            val root = inflater.inflate(R.layout.item_quality_card, parent, false)
            if (attach) parent?.addView(root)
            return BindingHolder(
                root,
                root.findViewById(R.id.qualityCard),
                root.findViewById(R.id.qualityIcon),
                root.findViewById(R.id.qualityText),
                root.findViewById(R.id.sizeText),
                0
            )
        }

        @JvmStatic
        fun inflateCard(inflater: LayoutInflater): BindingHolder = inflate(inflater)

        /** Inflates a region row of the country lists: check mark, flag, empty check box, name. */
        @JvmStatic
        fun inflateWithParent(inflater: LayoutInflater, parent: ViewGroup): BindingHolder {
            val root = inflater.inflate(R.layout.item_region, parent, false)
            return BindingHolder(root, root.findViewById(R.id.regionChecked), root.findViewById(R.id.regionFlag),
                root.findViewById(R.id.regionUnchecked), root.findViewById(R.id.regionName), 0)
        }

        /** The video-to-MP3 progress sheet (dialog_convert_progress): its status message in first. */
        @JvmStatic
        fun inflateProgress(inflater: LayoutInflater): BindingHolder {
            val root = inflater.inflate(R.layout.dialog_convert_progress, null, false)
            return BindingHolder(root, root.findViewById(R.id.convert_status), root.findViewById(R.id.convert_progress), null, null, 0)
        }
    }
}
