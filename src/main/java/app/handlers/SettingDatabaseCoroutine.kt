package app.handlers

import app.model.TabsFile
import app.tabs.TabStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.SettingActivity

/**
 * The shared database is built on the first call only. Its builder allows queries on the main
 * thread.
 */
suspend fun CoroutineScope.saveSettingDatabase(context: SettingActivity, mTab: TabsFile) {
        if (DownloadDatebase.instance == null) {
            val builder = nb.b_2.L(context.getApplicationContext(), DownloadDatebase::class.java, "VideoDownlaoderDatebase")
            builder.configure()
            builder.allowMainThread=true
            DownloadDatebase.instance = builder.build() as DownloadDatebase
        }
        val db = DownloadDatebase.instance
        // The tab is inserted into the database before it is added to TabStore, and SettingExitA
        // runs on the main thread only after both steps.
        db!!.tabDao().insertAll(mTab)
        TabStore.addTab(context, mTab)
        withContext(Dispatchers.Main, SettingExitA(context, null))
    }
