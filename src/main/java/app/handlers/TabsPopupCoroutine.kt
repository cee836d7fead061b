/*
 * Saves a new tab through the Room DAO, registers it with TabStore, and then, on the main thread,
 * runs PopupDismissFinishCoroutine with the popup and the activity.
 */
package app.handlers

import android.widget.PopupWindow
import app.model.TabsFile
import app.tabs.TabStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.TabsActivity

suspend fun addTabAndFinish(
    self1: TabsActivity,
    newTab: TabsFile,
    popupWindow: PopupWindow
) {
    self1.db.tabDao().insertAll(newTab)
    TabStore.addTab(self1, newTab)
    // This switches to Main because PopupWindow and activity calls belong on the UI thread.
    withContext(Dispatchers.Main) {
        PopupDismissFinishCoroutine(
            popupWindow,
            self1, null
        ).invoke(this, null)
    }
}

