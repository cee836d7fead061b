/*
 * Saves the tab like initDatabaseCoroutine, then resumes the screen on Main through
 * MainResumeThirdCoroutine, with no delay and no swipe loader.
 */
package app.handlers

import app.model.TabsFile
import androidx.room.Room
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.tabs.TabStore
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.MainActivity

suspend fun saveDownloadCoroutine2(activity: MainActivity, item: TabsFile) {
    if (DownloadDatebase.instance == null) {
        val applicationContext = activity.applicationContext
        DownloadDatebase.instance = Room.databaseBuilder(
            applicationContext,
            DownloadDatebase::class.java,
            "VideoDownlaoderDatebase"
        ).fallbackToDestructiveMigration().allowMainThreadQueries().build()
    }
    DownloadDatebase.instance!!.tabDao().insertAll(item)
    // TabStore is updated only after the insert returns, so a throwing insert leaves both the
    // store and the resume step untouched.
    TabStore.addTab(activity, item)
    // The screen resumes on Main, as the other new-tab paths do.
    CoroutineLauncher.withContext(Dispatchers.Main, MainResumeThirdCoroutine(activity, null))
}
