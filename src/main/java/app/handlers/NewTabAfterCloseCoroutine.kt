package app.handlers

import android.widget.PopupWindow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.TabsFile
import app.tabs.TabStore
import video.downloader.fastdownloader.download.activities.TabsActivity

/** Inserts the new tab into the database, then continues with the popup on the main thread. */
suspend fun newTabAfterClose(activity: TabsActivity, tabItem: TabsFile, popup: PopupWindow) {
    val tabsActivity = activity
    // This runs on the caller's dispatcher. The row enters the database, then TabStore, before the
    // popup is handled on Main. If the insert throws, neither later step runs.
    tabsActivity.db.tabDao().insertAll(tabItem)
    TabStore.addTab(tabsActivity, tabItem)
    withContext(Dispatchers.Main) { PopupDismissFinishCoroutine(popup, tabsActivity, null).invoke(this, null) }
}
