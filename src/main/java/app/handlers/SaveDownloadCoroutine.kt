/*
 * Saves a tab. It builds the Room database on first use, inserts the tab row and adds the tab to
 * TabStore, then hands MainResumeThirdCoroutine to CoroutineLauncher on the Main dispatcher.
 */
package app.handlers

import androidx.room.Room
import app.model.TabsFile
import app.tabs.TabStore
import kotlinx.coroutines.Dispatchers
import app.coroutine.CoroutineLauncher
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.MainActivity

suspend fun saveDownloadCoroutine(
    activity: MainActivity,
    tab: TabsFile,
) {
    // This check shares one static instance with addNewTabCoroutine, which uses the same name and
    // options, and whichever runs first builds it.
    if (DownloadDatebase.instance == null) {
        DownloadDatebase.instance = Room.databaseBuilder(
            activity.applicationContext,
            DownloadDatebase::class.java, "VideoDownlaoderDatebase"
        ).fallbackToDestructiveMigration().allowMainThreadQueries().build()
    }
    with(DownloadDatebase.instance!!) {
        tabDao().insertAll(tab)
        TabStore.addTab(activity, tab)
    }
    // The insert and TabStore update run on the caller's dispatcher; only
    // the screen's resume switches to Main.
    CoroutineLauncher.withContext(Dispatchers.Main, MainResumeThirdCoroutine(activity, null))
}
