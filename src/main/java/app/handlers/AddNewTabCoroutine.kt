/*
 * Adds a blank tab. It opens the Room database if it is not built yet and stores a new tab row,
 * then appends the tab to the saved non-incognito tabs. It records that tab as the last tab in
 * shared preferences, hands the full list to TabStore.restoreTabs and then empties the tab table.
 * Any failure is swallowed silently.
 */
package app.handlers

import android.content.Context
import androidx.core.content.edit
import androidx.room.Room
import app.model.TabsFile
import app.tabs.TabStore
import java.util.UUID
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.App

fun addNewTabCoroutine(app: App) {
    try {
            val context = app.applicationContext
            if (DownloadDatebase.instance == null) {
                DownloadDatebase.instance = Room.databaseBuilder(
                    context.applicationContext,
                    DownloadDatebase::class.java, "VideoDownlaoderDatebase"
                ).fallbackToDestructiveMigration().allowMainThreadQueries().build()
            }
            with(DownloadDatebase.instance!!) {
                val tabUUID = UUID.randomUUID().toString()
                val tab = TabsFile(0, tabUUID, "1", "New_Tab", "about:blank", "", false)
                // This list is read before the insert, so the new tab enters it only through the
                // add below.
                val tabs: MutableList<TabsFile?> = tabDao().nonIncognitoTabs
                tabDao().insertAll(tab)
                tabs.add(tab)
                val settings = context.getSharedPreferences(
                    "DownloaderSharedPref",
                    Context.MODE_PRIVATE
                );
                // lastIndex is taken after the add, so with two saved tabs the list holds three
                // and the new tab is stored as index 2.
                settings.edit { putInt("lastTab", tabs.lastIndex) }
                TabStore.restoreTabs(context, ArrayList(tabs.filterNotNull()))
                // The table is cleared only after TabStore has been given the list.
                tabDao().deleteAll();
            }
    } catch (e: Throwable) {
    }
}
