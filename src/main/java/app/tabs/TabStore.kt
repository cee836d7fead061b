/*
 * Keeps the browser's open tabs in memory as two parallel lists: one of tab fragments and one of
 * their saved TabsFile records, where index i in one matches index i in the other. Adding,
 * restoring and removing tabs change both lists together and track which tab is current. The
 * current tab's index is written to shared preferences under "lastTab", and restoreTabs reads it
 * back to pick the starting tab. Removing a tab also deletes its row from the Room database on a
 * background coroutine, matched by fragmentId.
 */
package app.tabs

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.room.Room
import app.home.BrowserFragment
import app.model.TabsFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.Database.DownloadDatebase

object TabStore {
    /**
     * Tab fragments, kept in the same order as downloadItems so that one index finds both halves
     * of a tab.
     */
    val tabFragments = ArrayList<TabItem>()
    val downloadItems = arrayListOf<TabsFile>()
    /**
     * Position of currentFragment in tabFragments, and the value saved as "lastTab".
     */
    var currentIndex = 0
    @JvmField var currentFragment:TabItem = TabItem("", BrowserFragment())
    /**
     * Appends the record and a new BrowserFragment keyed by the record's fragmentId, then makes
     * the new last tab the current one.
     */
    fun addTab(context: Context, item: TabsFile) {
        downloadItems.add(item)
        tabFragments.add(TabItem(item.fragmentId.toString(), BrowserFragment()))
        currentIndex = tabFragments.lastIndex
        currentFragment = tabFragments.last()


    }

    /**
     * Looks up the fragment's position and returns the record at that position. If the fragment is
     * not in the list (indexOf gives -1), or the index is past the records, it falls back to the
     * first record.
     */
    fun getItemForFragment(frag: TabItem): TabsFile? {
        val i = tabFragments.indexOf(frag)
        return if (i < downloadItems.size && i >= 0) {
            downloadItems.get(i)
        } else {
            downloadItems.get(0)
        }
    }

    /**
     * Replaces both lists with one fragment per restored record, in the same order. It then
     * selects the saved "lastTab" index if that index is in range, and otherwise the first tab.
     */
    fun restoreTabs(context:Context, restoredTabs: ArrayList<TabsFile>) {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // -1 is the default when no tab index has been saved yet.
        val last = sharedPreferences.getInt("lastTab", -1)

        downloadItems.clear()
        tabFragments.clear()
        currentIndex=1
        downloadItems.addAll(restoredTabs)
        for (tab in restoredTabs) {
            tabFragments.add(TabItem(tab.fragmentId.toString(), BrowserFragment()))
        }

        if (last != -1) {
            if (last >= 0 && last < tabFragments.size) {
                currentIndex = last
                currentFragment = tabFragments.get(last)
            } else {
                currentIndex = 0
                currentFragment = tabFragments.first()
            }
        } else {
            currentIndex = 0
            currentFragment = tabFragments.first()
        }
    }

    /**
     * Drops a tab from both lists and from the database, then picks a new current tab if needed.
     * Nothing is removed when only one tab is open, but "lastTab" is still saved at the end.
     */
    fun removeTab(context: Context,item: TabItem) {
        Log.i("datadelete", "removeTabTab: list size ${tabFragments.size}  and deleting frag${item}")
        if (tabFragments.size > 1) {
            Log.i("datadelete", "removeTabTab: fraglist.size>1")

            if (currentFragment == item) {
                Log.i("datadelete", "removeTabTab: deleting current frag")
                // The current tab's record is taken by position before either list shrinks.
                val itemsFile: TabsFile? = downloadItems[currentIndex]
                // When the first tab is removed, the next tab becomes current and slides into
                // index 0. For example, removing A from [A,B,C] leaves B current at index 0, so
                // currentIndex stays 0.
                if(currentIndex==0)
                {
                    val temporaryindex=(currentIndex+1)
                    Log.i("datadelete", "removeTabTab: current index is 0 mean deleteing first frag")
                    if (temporaryindex >= 0 && temporaryindex < tabFragments.size) {
                        Log.i("datadelete", "removeTabTab: current index is 0 mean deleteing first frag and index is ${temporaryindex} ===${currentIndex}")

                        currentFragment = tabFragments.get(temporaryindex)
                        currentIndex = currentIndex
                        downloadItems.remove(itemsFile)
                        tabFragments.remove(item)
                        if (DownloadDatebase.instance == null) {
                            DownloadDatebase.instance =
                                Room.databaseBuilder(
                                    context.getApplicationContext()!!,
                                    DownloadDatebase::class.java,
                                    "VideoDownlaoderDatebase"
                                )
                                    .allowMainThreadQueries()
                                    .build()
                        }
                        val database = DownloadDatebase.instance


                        // Runs on the IO dispatcher, so both lists are already updated before the
                        // row is deleted.
                        CoroutineScope(Dispatchers.IO).launch {
                            database?.tabDao()
                                ?.deleteByKey(itemsFile!!.fragmentId)
                        }
                    }
                }
                else{
                    Log.i("datadelete", "removeTabTab: current index is ${currentIndex} mean deleteing second or later frag")
                    // When a later tab is removed, the tab before it becomes current. For example,
                    // removing C at index 2 from [A,B,C] makes B current at index 1.
                    val temporaryindex=currentIndex-1
                    if (temporaryindex >= 0 && temporaryindex < tabFragments.size) {
                        Log.i("datadelete", "removeTabTab: current index is ${currentIndex}  mean deleteing second or later frag and index is ${temporaryindex} ===>${currentIndex} ")
                        currentFragment = tabFragments.get(temporaryindex)
                        currentIndex = temporaryindex
                        downloadItems.remove(itemsFile)
                        tabFragments.remove(item)
                        if (DownloadDatebase.instance == null) {
                            DownloadDatebase.instance =
                                Room.databaseBuilder(
                                    context.getApplicationContext()!!,
                                    DownloadDatebase::class.java,
                                    "VideoDownlaoderDatebase"
                                )
                                    .allowMainThreadQueries()
                                    .build()
                        }
                        val database = DownloadDatebase.instance

                        CoroutineScope(Dispatchers.IO).launch {
                            database?.tabDao()
                                ?.deleteByKey(itemsFile!!.fragmentId)
                        }

                    }
                }
            } else {
                Log.i("datadelete", "removeTabTab: deleting other frag")
                // Removing a tab that is not current: its record is found by the tab's position
                // before that position disappears.
                val i = tabFragments.indexOf(item)
                if (i < downloadItems.size && i >= 0) {

                    val itemsFile = downloadItems.get(i)
                    downloadItems.remove(itemsFile)
                    tabFragments.remove(item)
                    if (DownloadDatebase.instance == null) {
                        DownloadDatebase.instance =
                            Room.databaseBuilder(
                                context.getApplicationContext()!!,
                                DownloadDatebase::class.java,
                                "VideoDownlaoderDatebase"
                            )
                                .allowMainThreadQueries()
                                .build()
                    }
                    val database = DownloadDatebase.instance
                    CoroutineScope(Dispatchers.IO).launch {
                        database?.tabDao()?.deleteByKey(itemsFile!!.fragmentId)
                    }
                }

                // Recomputed because removing a tab before the current one shifts it down. For
                // example, with C current at index 2 in [A,B,C], removing A moves C to index 1.
                currentIndex = tabFragments.indexOf(currentFragment)
                Log.i("datadelete", "removeTabTab: deleting other frag currefrg=${currentFragment}  list==${tabFragments}")
            }
        }
        Log.i("datadelete", "removeTabTab: current index ${currentIndex} ")
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putInt("lastTab", currentIndex)
        editor.apply()
    }

    /** Makes [item] the current tab and saves its index as "lastTab". */
    fun setActiveTab(context: Context, item: TabItem) {
        // If item is not in tabFragments this is -1, and restoreTabs then treats the saved value
        // as "no saved tab" and opens the first tab.
        currentIndex = tabFragments.indexOf(item)
        currentFragment = item
        context.getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE).edit().putInt("lastTab", currentIndex).apply()
    }

    /**
     * Changes the tab's record in memory only, found by the fragment's position. A fragment that
     * is not listed is ignored.
     */
    @JvmStatic fun updateTab(frag: TabItem, newurl:String, newtitle:String, newfavicon:String) {

        val i = tabFragments.indexOf(frag)
        if (i < downloadItems.size && i>=0) {
            val itemsFile = downloadItems.get(i)
            itemsFile.url = newurl
            itemsFile.favicon = newfavicon
            itemsFile.title = newtitle
        }
    }
}
