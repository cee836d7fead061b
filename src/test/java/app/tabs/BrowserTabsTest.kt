package app.tabs

import android.content.Context
import androidx.room.Room
import androidx.appcompat.app.AppCompatActivity
import app.home.BrowserFragment
import app.model.TabsFile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.Database.DownloadDatebase

// J12: tabs are restored (the current tab's page shown), added (incognito too) and closed; closing drops the stored row and saves the tab to reselect.
@RunWith(RobolectricTestRunner::class)
class BrowserTabsTest {
    @Test
    fun addSwitchAndCloseTabs() {
        val context = RuntimeEnvironment.getApplication()
        val db = Room.databaseBuilder(context, DownloadDatebase::class.java, "VideoDownlaoderDatebase")
            .allowMainThreadQueries().build()
        DownloadDatebase.instance = db
        val a = TabsFile(0, "a", "1", "A", "https://a.example/", "", false)
        val b = TabsFile(0, "b", "1", "B", "https://b.example/", "", false)
        val incognito = TabsFile(0, "c", "1", "New_Tab", "about:blank", "", true)
        db.tabDao().insertAll(a, b, incognito)

        TabStore.restoreTabs(context, arrayListOf(a, b))
        assertEquals(0, TabStore.currentIndex)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(R.style.AppTheme)
        val shown = TabStore.currentFragment.fragment as BrowserFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, shown).commitNow()
        assertEquals("https://a.example/", shadowOf(shown.binding.webView).lastLoadedUrl)
        TabStore.addTab(context, incognito)
        assertEquals(2, TabStore.currentIndex)
        assertEquals(true, TabStore.getItemForFragment(TabStore.currentFragment)!!.isIncognito)

        TabStore.removeTab(context, TabStore.currentFragment)
        assertEquals(1, TabStore.currentIndex)
        assertEquals("b", TabStore.getItemForFragment(TabStore.currentFragment)!!.fragmentId)
        val prefs = context.getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE)
        assertEquals(1, prefs.getInt("lastTab", -1))
        var left = db.tabDao().getAll().map { it!!.fragmentId }
        for (i in 0 until 50) {
            if (left.size == 2) break
            Thread.sleep(20)
            left = db.tabDao().getAll().map { it!!.fragmentId }
        }
        assertEquals(listOf("a", "b"), left)
        assertEquals(listOf("a", "b"), db.tabDao().nonIncognitoTabs.map { it!!.fragmentId })
    }
}
