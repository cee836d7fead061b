/*
 * Drives the bookmark screen against the app's Room database. Two bookmarks are inserted, and the
 * list is checked for order and text. One is deleted through its row popup menu. Tapping the
 * remaining row must then write a single tab row, make that tab TabStore's current one and finish
 * the activity. The test first waits for the app's start-up tab restore, because that restore
 * empties the tab table that the final checks read.
 */
package app.home

import android.os.Looper
import testsupport.waitFor
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Bookmark
import app.tabs.TabStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.BookmarkActivity

// The bookmarks screen lists the saved pages newest first, deletes one from its row menu and opens another as a tab.
@RunWith(RobolectricTestRunner::class)
class BrowserBookmarksTest {
    @Test
    fun bookmarksAreListedDeletedAndOpened() {
        // The app's start has restored the tabs and emptied their table.
        waitFor { TabStore.tabFragments.size == 1 && DownloadDatebase.instance?.tabDao()?.getAll()?.isEmpty() == true }
        val db = DownloadDatebase.instance!!
        // The vimeo bookmark is inserted second, yet it must be listed first.
        db.bookmarkDao().insertAll(Bookmark(0, "a", "ted talks", "https://www.ted.com/talks", ""),
            Bookmark(0, "b", "vimeo", "https://vimeo.com/watch", ""))
        val activity = Robolectric.buildActivity(BookmarkActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.id_7f0a029e)
        // The wait covers both rows being laid out, since row() fails on a position whose view
        // holder is not yet bound.
        waitFor { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        val row = { i: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView }
        // The title is stored as "vimeo" and must be shown as "Vimeo", so the row changes its
        // first letter to upper case.
        assertEquals("Vimeo", row(0).findViewById<TextView>(R.id.id_7f0a0485).text.toString())
        assertEquals("https://www.ted.com/talks", row(1).findViewById<TextView>(R.id.urlText).text.toString())

        row(0).findViewById<View>(R.id.menuImage).performClick()
        // The row menu is a PopupWindow, reached through the application shadow as the latest one
        // shown.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.site_menu_delete).performClick()
        waitFor { list.adapter!!.itemCount == 1 }
        // Only bookmark "a" remains, which confirms the deleted row was "b".
        assertEquals(listOf("a"), db.bookmarkDao().getAll().map { it.bookmarkId })

        // After the delete, position 0 holds the TED bookmark.
        row(0).performClick()
        waitFor { db.tabDao().getAll().isNotEmpty() }
        assertEquals("https://www.ted.com/talks", db.tabDao().getAll().single()!!.url)
        assertEquals("https://www.ted.com/talks", TabStore.getItemForFragment(TabStore.currentFragment)!!.url)
        assertEquals(true, activity.isFinishing)
    }
}
