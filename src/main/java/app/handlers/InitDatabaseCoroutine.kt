package app.handlers

import app.model.TabsFile
import app.util.AbstractEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.tabs.TabStore
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * Creates the database singleton on first use, stores the tab, then refreshes the UI.
 */
suspend fun initDatabaseCoroutine(activity: MainActivity, item: TabsFile) {
    if (DownloadDatebase.instance == null) {
        val applicationContext = activity.applicationContext
        val builder =
            AbstractEncoder.buildDatabase(
                applicationContext,
                DownloadDatebase::class.java,
                "VideoDownlaoderDatebase"
            )
        builder.c()
        builder.j = true
        DownloadDatebase.instance = builder.b() as DownloadDatebase
    }
    // Database and tab-store work run on the caller's dispatcher. Only the UI steps switch to
    // Main.
    DownloadDatebase.instance!!.getTabDao().insertAll(item)
    TabStore.addTab(activity, item)
    withContext(Dispatchers.Main) {
        loadDownloadsCoroutine(activity)
    }
    // afterTabSavedCoroutine starts at least 700 ms after the downloads reload finishes.
    delay(700)
    withContext(Dispatchers.Main) {
        afterTabSavedCoroutine(activity)
    }
}
