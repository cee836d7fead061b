/*
 * Gets the shared Room database, building it on first use, then saves the tab and adds it to
 * TabStore. After that it resumes MainActivity on Main, waits 700 ms, and shows the swipe loader
 * on Main.
 */
package app.handlers

import app.model.TabsFile
import androidx.room.Room
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.tabs.TabStore
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.MainActivity

suspend fun initDatabaseCoroutine(activity: MainActivity, item: TabsFile) {
    if (DownloadDatebase.instance == null) {
        val applicationContext = activity.applicationContext
        DownloadDatebase.instance = Room.databaseBuilder(
            applicationContext,
            DownloadDatebase::class.java,
            "VideoDownlaoderDatebase"
        ).fallbackToDestructiveMigration().allowMainThreadQueries().build()
    }
    // A failing insert throws before TabStore and both Main steps run.
    DownloadDatebase.instance!!.tabDao().insertAll(item)
    TabStore.addTab(activity, item)
    CoroutineLauncher.withContext(Dispatchers.Main, MainResumeSecondCoroutine(activity, null))
    delay(700)
    CoroutineLauncher.withContext(Dispatchers.Main, MainShowSwipeLoaderCoroutine(activity, null))
}
