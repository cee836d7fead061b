/*
 * Creates the shared Room database on first use if its static instance is still null, inserts the
 * given tab through tabDao and adds it to TabStore. It then switches to the main dispatcher to run
 * SettingExitA.
 */
package app.handlers

import androidx.room.Room
import app.coroutine.CoroutineLauncher
import app.model.TabsFile
import app.tabs.TabStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.SettingActivity

suspend fun CoroutineScope.saveSettingDatabase(context: SettingActivity, mTab: TabsFile) {
        if (DownloadDatebase.instance == null) {
            // allowMainThreadQueries lets the insert below run whichever thread calls this.
            DownloadDatebase.instance = Room.databaseBuilder(context.getApplicationContext(), DownloadDatebase::class.java, "VideoDownlaoderDatebase")
                .allowMainThreadQueries().build()
        }
        val db = DownloadDatebase.instance
        db!!.tabDao().insertAll(mTab)
        TabStore.addTab(context, mTab)
        CoroutineLauncher.withContext(Dispatchers.Main, SettingExitA(context, null))
    }
