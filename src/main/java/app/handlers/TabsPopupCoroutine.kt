package app.handlers

import android.widget.PopupWindow
import app.model.TabsFile
import app.tabs.TabStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.TabsActivity

suspend fun Coroutine(
    self1: TabsActivity,
    newTab: TabsFile,
    popupWindow: PopupWindow
) {
    // The insert runs on the caller's dispatcher; call this from a background context.
    self1.db.tabDao().insertAll(newTab)
    TabStore.addTab(self1, newTab)
    // Dismissing the popup touches views, so it has to run on the main thread.
    withContext(Dispatchers.Main) {
        dismissPopupAndRefresh(
            popupWindow,
            self1
        )
    }
}

/** Closes the tabs menu and shows the tab list again, with the tab just added. */
suspend fun dismissPopupAndRefresh(popupWindow: PopupWindow, activity: TabsActivity) {
    popupWindow.dismiss()
    withContext(Dispatchers.IO) { TabsLoadCoroutine(activity).load() }
}

/** As [dismissPopupAndRefresh], for the incognito tab. */
suspend fun refreshTabsPopup(popupWindow: PopupWindow, activity: TabsActivity) = dismissPopupAndRefresh(popupWindow, activity)

/** After all tabs are closed: stores the one new tab that the browser opens on (the screen then finishes). */
suspend fun newTabAfterCloseCoroutine(activity: TabsActivity, newTab: TabsFile, popupWindow: PopupWindow) {
    activity.db.tabDao().insertAll(newTab)
    TabStore.addTab(activity, newTab)
    withContext(Dispatchers.Main) { popupWindow.dismiss() }
}
