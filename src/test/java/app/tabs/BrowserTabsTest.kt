/*
 * Drives TabsActivity twice against the shared tab state in TabStore and the tab table of
 * DownloadDatebase. The first activity adds a tab with one button, then adds an incognito tab
 * through the action icon's popup, which finishes the activity. The second activity closes the
 * middle tab and opens the first. The test first waits for app startup to settle. It uses waitFor
 * throughout, because list updates and database writes aren't finished when a click returns.
 */
package app.tabs

import android.content.Context
import testsupport.waitFor
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.TabsActivity

// The tab switcher lists the tabs, adds a normal and an incognito tab, closes one and opens another.
@RunWith(RobolectricTestRunner::class)
class BrowserTabsTest {
    private fun list(activity: TabsActivity) = activity.findViewById<RecyclerView>(R.id.id_7f0a0211)

    private fun rows(activity: TabsActivity) = list(activity).adapter!!.itemCount

    @Test
    fun tabsAreAddedClosedAndOpened() {
        val app = RuntimeEnvironment.getApplication()
        // The app's start restores the stored tabs plus a blank one, then empties the table.
        waitFor { TabStore.tabFragments.size == 1 && DownloadDatebase.instance?.tabDao()?.getAll()?.isEmpty() == true }
        var activity = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        waitFor { rows(activity) == 1 }
        activity.findViewById<android.view.View>(R.id.actionText).performClick()
        waitFor { rows(activity) == 2 }
        activity.findViewById<android.view.View>(R.id.actionIcon).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<android.view.View>(R.id.thirdOption).performClick()
        waitFor { activity.isFinishing }
        // Three items: the restored blank tab, the tab added by actionText, and the incognito one.
        // Only the last is incognito, and two of the three are in the table.
        assertEquals(listOf(false, false, true), TabStore.downloadItems.map { it.isIncognito })
        assertEquals(2, activity.db.tabDao().getAll().size)

        activity = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        waitFor { rows(activity) == 3 }
        val list = list(activity)
        // Read before the close, while index 1 still names the tab that the close removes.
        val closed = TabStore.downloadItems[1].fragmentId
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.closeImage).performClick()
        waitFor { activity.db.tabDao().getAll().none { it!!.fragmentId == closed } }
        assertEquals(2, rows(activity))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(0, TabStore.currentIndex)
        // Opening a tab records its index both in TabStore and in the lastTab preference.
        assertEquals(0, app.getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE).getInt("lastTab", -1))
        assertEquals(true, activity.isFinishing)
    }
}
