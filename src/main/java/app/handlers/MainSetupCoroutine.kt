/*
 * Opens the Room download database on first use and stores the tab both there and in TabStore. It
 * then runs MainResumeTask on the main dispatcher and, half a second later, HideMainLoaderTask.
 */
package app.handlers

import app.model.TabsFile
import app.tabs.TabStore
import androidx.room.Room
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.MainActivity

suspend fun mainSetupCoroutine(activity: MainActivity, tab: TabsFile) {
    // The database sits in a shared static slot, so later calls reuse the first instance.
    // allowMainThreadQueries also lets its DAOs run on the main thread.
    if (DownloadDatebase.instance == null) {
        DownloadDatebase.instance = Room.databaseBuilder(activity.applicationContext, DownloadDatebase::class.java, "VideoDownlaoderDatebase")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build()
    }
    val dao = DownloadDatebase.instance!!.tabDao()
    val tabCopy = tab
    dao.insertAll(tabCopy)
    TabStore.addTab(activity, tabCopy)
    CoroutineLauncher.withContext(Dispatchers.Main, MainResumeTask(activity, null))
    delay(500)
    CoroutineLauncher.withContext(Dispatchers.Main, HideMainLoaderTask(activity, null))
}
