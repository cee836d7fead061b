/*
 * Stores a new tab, adds it to TabStore and then drives the main screen. On the main dispatcher it
 * runs the second resume step, waits 700 ms and then shows the swipe loader.
 */
package app.handlers

import android.content.Context
import app.model.BindingHolder
import app.model.TabsFile
import app.tabs.TabStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import app.coroutine.CoroutineLauncher
import androidx.room.Room
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.MainActivity

internal class MainActivityDatabaseStartup(
    private val activity: MainActivity,
    private val item: TabsFile
) {

    suspend fun run() {
        // The lazy build uses the same database name as MainActivityDatabaseSetup, so whichever
        // runs first creates the instance the other reuses; destructive fallback drops data on an
        // unmigrated schema change.
        if (DownloadDatebase.instance == null) {
            val applicationContext: Context = activity.applicationContext
            DownloadDatebase.instance = Room.databaseBuilder(
                applicationContext,
                DownloadDatebase::class.java,
                "VideoDownlaoderDatebase"
            ).fallbackToDestructiveMigration().allowMainThreadQueries().build()
        }
        val appDatabase = DownloadDatebase.instance!!
        val dao: BindingHolder = appDatabase.tabDao()
        val itemT: TabsFile = item
        dao.insertAll(itemT)
        TabStore.addTab(activity,item)
        CoroutineLauncher.withContext(Dispatchers.Main, MainResumeSecondCoroutine(activity, null))
        // delay is cancellable, so a cancellation here means the loader is never shown.
        delay(700L)
        CoroutineLauncher.withContext(Dispatchers.Main, MainShowSwipeLoaderCoroutine(activity, null))
    }

}
