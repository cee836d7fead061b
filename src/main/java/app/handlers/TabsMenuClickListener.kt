/*
 * Runs the entries of the tabs popup menu in TabsActivity, chosen by type. Types 0 and 1 build a
 * new blank tab that differs only in the last TabsFile flag, and each hands that tab and the popup
 * to an IO coroutine. Type 2 closes every tab and starts over with one fresh tab, and any other
 * type closes only the current tab. Tab state shared across screens lives in TabStore and the
 * lastTab preference, and the close-all path resets both.
 */
package app.handlers

import android.content.SharedPreferences
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import app.coroutine.CoroutineLauncher
import app.model.TabsFile
import app.tabs.TabItem
import app.tabs.TabStore
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.activities.TabsActivity
import video.downloader.fastdownloader.download.R

class TabsMenuClickListener(
    val activity: TabsActivity,
    val popupWindow: PopupWindow,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val popupWindow = this.popupWindow
        val activity: TabsActivity = this.activity
        when (this.type) {
            0 -> {
                activity.logEvent("Tabs_activity_menu_newtab")
                // Each new tab gets a random UUID as its key, so repeated taps create distinct
                // entries. about:blank leaves the page empty until the user navigates.
                val newTab = TabsFile(
                    0,
                    UUID.randomUUID().toString(),
                    "1",
                    "New_Tab",
                    "about:blank",
                    "",
                    false
                )
                CoroutineScope(Dispatchers.IO).launch { addTabAndFinish(activity, newTab, popupWindow) }
            }
            1 -> {
                activity.logEvent("Tabs_activity_menu_incognative_mode")
                // Same as type 0, except the final argument is true and the work goes to
                // refreshTabsPopupCoroutine.
                val newTab2 = TabsFile(
                    0,
                    UUID.randomUUID().toString(),
                    "1",
                    "New_Tab",
                    "about:blank",
                    "",
                    true
                )
                CoroutineScope(Dispatchers.IO).launch { refreshTabsPopupCoroutine(activity, newTab2, popupWindow) }
            }
            2 -> {
                activity.logEvent("Tabs_activity_menu_closeall_tabs")
                popupWindow.dismiss()
                // getItemForFragment runs inside the loop, before the clears below, so each tab's
                // data is read while TabStore still holds it.
                for (tab in activity.adapter.items) {
                    val tabFile = TabStore.getItemForFragment(tab as TabItem)
                    CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, TabsLoadTabCoroutine(activity, tabFile, null), 3)
                }
                TabStore.downloadItems.clear()
                TabStore.tabFragments.clear()
                // currentIndex and the stored lastTab both go back to 0, so memory and preferences
                // agree on the first position.
                TabStore.currentIndex = 0
                val sharedPreferences: SharedPreferences =
                    activity.getSharedPreferences("DownloaderSharedPref", 0)
                val edit = sharedPreferences.edit()
                edit.putInt("lastTab", 0)
                edit.apply()
                // a fresh tab replaces all closed ones
                val newTab3 = TabsFile(
                    0,
                    UUID.randomUUID().toString(),
                    "1",
                    "New_Tab",
                    "about:blank",
                    "",
                    false
                )
                CoroutineScope(Dispatchers.IO).launch { newTabAfterClose(activity, newTab3, popupWindow) }
                // finish is called right after the launch, so the new tab is added while the
                // screen is closing.
                activity.finish()
            }
            else -> {
                activity.logEvent("Tabs_activity_menu_close_current_tab")
                popupWindow.dismiss()
                // The last remaining tab cannot be closed: with one item only a toast appears and
                // the screen stays open.
                if (activity.adapter.items.size > 1) {
                    TabStore.removeTab(activity, TabStore.currentFragment)
                    activity.finish()
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.last_tab_browser),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
