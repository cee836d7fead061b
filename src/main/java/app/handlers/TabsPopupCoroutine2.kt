/*
 * Has the same body as addTabAndFinish: it inserts the tab into the database, adds it to TabStore,
 * and then runs PopupDismissFinishCoroutine on the main thread.
 */
package app.handlers

import android.widget.PopupWindow
import app.model.TabsFile
import app.tabs.TabStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.TabsActivity

suspend fun refreshTabsPopupCoroutine(
    self1: TabsActivity,
    newTab: TabsFile,
    popupWindow: PopupWindow
) {
    // The row is stored before TabStore is updated, so the in-memory tab list changes only after
    // insertAll returns.
    self1.db.tabDao().insertAll(newTab)
    TabStore.addTab(self1, newTab)
    withContext(Dispatchers.Main) {
        PopupDismissFinishCoroutine(
            popupWindow,
            self1, null
        ).invoke(this, null)
    }
}
