package app.handlers

import app.model.TabsFile
import app.tabs.TabStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.TabsActivity

/**
 * Stores the tab in the database and the tab store, then continues on the main thread.
 */
class TabsSetupCoroutine constructor(private val activity: TabsActivity, private val tab: TabsFile) {

    suspend operator fun invoke() {
        // Persisted first, then added to the in-memory store, both on the caller's dispatcher.
        activity.db.tabDao().insertAll(tab)
        TabStore.addTab(activity, tab)
        // TabLoadCoroutine runs on Main only after both stores hold the tab.
        withContext(Dispatchers.Main) {
            TabsLoadCoroutine(activity).load()
        }
    }
}
