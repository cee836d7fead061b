package app.handlers

import app.model.TabsFile
import app.util.AbstractEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.tabs.TabStore
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * Uses the same lazy database setup as initDatabaseCoroutine, then inserts the tab and adds it to
 * the tab store.
 */
suspend fun saveDownloadCoroutine2(activity: MainActivity, item: TabsFile) {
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
    DownloadDatebase.instance!!.getTabDao().insertAll(item)
    TabStore.addTab(activity, item)
    withContext(Dispatchers.Main) {
        // Calls the one-argument overload on Main. This is not a recursive call.
        saveDownloadCoroutine2(activity)
    }
}
