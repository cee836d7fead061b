/*
 * Exercises browser history against the app's Room database. The first test seeds three visits,
 * two made now and one a day old. It deletes a row through its popup menu, clears recent visits
 * through a confirmation dialog, and taps the old visit. It then expects one tab row, a matching
 * current TabStore tab and a finishing activity. The second test plays three page loads in one
 * BrowserFragment through its web clients' callbacks, then expects three history rows that the
 * history screen lists. Both tests first wait for the start-up tab restore.
 */
package app.home

import android.os.Looper
import testsupport.waitFor
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.model.HistoryFile
import app.tabs.TabStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.HistoryActivity
import androidx.appcompat.app.AppCompatActivity

// The history screen deletes a visit from its row menu, clears the last hour's visits and opens an older one as a tab.
@RunWith(RobolectricTestRunner::class)
class BrowserHistoryTest {
    @Test
    fun visitsAreDeletedClearedAndOpened() {
        // The app's start has restored the tabs and emptied their table.
        waitFor { TabStore.tabFragments.size == 1 && DownloadDatebase.instance?.tabDao()?.getAll()?.isEmpty() == true }
        val db = DownloadDatebase.instance!!
        val now = System.currentTimeMillis()
        // Visit times are stored as text in milliseconds. The old visit is 86,400,000 ms (one day)
        // before now, so it lies outside the last hour.
        db.historyDao().insertHistory(arrayOf(HistoryFile(0, "old", "Ted", "https://www.ted.com/talks", "", "${now - 86_400_000}"),
            HistoryFile(0, "a", "Vimeo", "https://vimeo.com/1", "", "$now"), HistoryFile(0, "b", "Reddit", "https://www.reddit.com/", "", "$now")))
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.ads_layout)
        val row = { i: Int -> list.findViewHolderForAdapterPosition(i)?.itemView }
        // The wait covers the third row being bound, because the row lambda gives null until then.
        waitFor { list.adapter!!.itemCount == 3 && row(2) != null }

        // Row 0 is visit "b", as the ids left after its deletion ("a", "old") show.
        row(0)!!.findViewById<View>(R.id.menuImage).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.site_menu_delete).performClick()
        waitFor { db.historyDao().getAll().size == 2 }
        assertEquals(listOf("a", "old"), db.historyDao().getAll().map { it.historyId })

        // Checking the dialog's first box and confirming removes visits from the last hour, which
        // here leaves only the day-old one.
        activity.findViewById<View>(R.id.empty_list_id).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<CheckBox>(R.id.firstCheckBox).isChecked = true
        dialog.findViewById<View>(R.id.yes).performClick()
        waitFor { list.adapter!!.itemCount == 1 && row(0) != null }
        assertEquals(listOf("old"), db.historyDao().getAll().map { it.historyId })

        // The one remaining row is the day-old TED visit.
        row(0)!!.performClick()
        waitFor { db.tabDao().getAll().isNotEmpty() }
        assertEquals("https://www.ted.com/talks", db.tabDao().getAll().single()!!.url)
        assertEquals("https://www.ted.com/talks", TabStore.getItemForFragment(TabStore.currentFragment)!!.url)
        assertEquals(true, activity.isFinishing)
    }

    // Each page visited in one tab is written to history (the finished page's flag is cleared at the next
    // page start) and listed there.
    @Test
    fun everyPageOfATabLandsInHistory() {
        waitFor { TabStore.tabFragments.size == 1 && DownloadDatebase.instance?.tabDao()?.getAll()?.isEmpty() == true }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(R.style.AppTheme)
        val fragment = BrowserFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val web = fragment.binding.webView
        // Each pass feeds the start, title and finish callbacks a real load would give for one
        // page.
        for (page in listOf("a", "b", "c")) {
            fragment.loadUrl("https://www.ted.com/talks/$page")
            // web.url is the URL that loadUrl just set on the shadow web view, so every callback
            // refers to the page being loaded.
            shadowOf(web).webViewClient.onPageStarted(web, web.url, null)
            shadowOf(web).webChromeClient.onReceivedTitle(web, "Talk $page")
            shadowOf(web).webViewClient.onPageFinished(web, web.url)
        }
        // The history rows are written off the main thread, so the count is polled.
        waitFor { DownloadDatebase.instance!!.historyDao().getAll().size == 3 }
        val list = Robolectric.buildActivity(HistoryActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.ads_layout)
        waitFor { list.adapter!!.itemCount == 3 }
        // The rows this test wrote are deleted, since the database instance is shared app state
        // that can outlast the test.
        DownloadDatebase.instance!!.historyDao().deleteAll()
    }
}
