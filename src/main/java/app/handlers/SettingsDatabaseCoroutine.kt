package app.handlers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.SettingActivity
import app.model.TabsFile
import app.tabs.TabStore

/**
 * Stores the tab in the database and in the tab store, then runs SettingExitB on the main thread.
 */
class SettingsDatabaseCoroutine(
    private val database: DownloadDatebase?,
    private val state: TabsFile,
    private val activity: SettingActivity
) {
    suspend operator fun invoke() {
        val tab = state
        // A null database or DAO skips the insert silently, but the tab is still added to TabStore
        // below.
        database?.tabDao()?.insertAll(tab)
        TabStore.addTab(activity, tab)
        // SettingExitB runs only after both stores have been updated.
        withContext(Dispatchers.Main) {
            SettingExitB(activity, null).invokeSuspend(Unit)
        }
    }
}
