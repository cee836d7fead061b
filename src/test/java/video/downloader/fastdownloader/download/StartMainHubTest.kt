/*
 * Checks the main screen's tab layout and its Downloads badge. The first test reads the tagged
 * fragments, then selects the Downloads item and checks which fragment is shown. The second writes
 * downloaded-file rows through the activity's DAO and waits for the badge to count them.
 */
package video.downloader.fastdownloader.download

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.google.android.material.tabs.TabLayout
import com.liulishuo.filedownloader.services.FileDownloadService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.model.DownloadedFile
import testsupport.waitFor
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.bottomNavigation

@RunWith(RobolectricTestRunner::class)
class StartMainHubTest {
    // The main screen opens on the home tab over its other four tabs; the Downloads item shows the downloads list.
    @Test
    fun opensWithTabsAndSwitchesToDownloads() {
        val app = RuntimeEnvironment.getApplication()
        val service = FileDownloadService.SeparateProcessService::class.java
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), Robolectric.setupService(service).onBind(Intent(app, service)))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fm = activity.supportFragmentManager
        // Tags "5" to "2" map, in that order, to the explore, media, downloaded and shots
        // fragments; a missing tag fails the test through !!.
        assertEquals(listOf("ExploreVideosFragment", "MediaListFragment", "DownloadedFragment", "ShotsFragment"),
            listOf("5", "4", "3", "2").map { fm.findFragmentByTag(it)!!.javaClass.simpleName })
        assertTrue(activity.currentFragment === activity.homeFragment && !activity.homeFragment.isHidden)

        // Setting selectedItemId acts like tapping the Downloads item; the idle after it lets the
        // fragment switch finish.
        activity.binding.bottomNavigation.selectedItemId = R.id.id_7f0a02a5
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.currentFragment === activity.downloadsFragment && !activity.downloadsFragment.isHidden)
        assertTrue(activity.homeFragment.isHidden)
        val tabs = activity.downloadsFragment.binding.slider as TabLayout
        // The downloads fragment's slider must have exactly two tabs, Downloaded and then
        // Downloading.
        assertEquals(listOf("Downloaded", "Downloading"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    // With the main screen open, downloaded-file rows written to the database update the Downloads badge.
    @Test
    fun downloadedRowsUpdateTheBadge() {
        // Clearing the static instance makes the activity open its database for this test's
        // application instead of reusing one kept from an earlier test.
        DownloadDatebase.instance = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dao = activity.DatebaseInstance!!.fileDao()
        // Two rows, v0 and v1, are inserted off the main thread and joined before the wait, so the
        // badge must reach 2.
        Thread { repeat(2) { dao.insert(DownloadedFile(0, "web", "v$it", "u$it", null, null, "v$it.mp4", "720", "/v$it.mp4", true)) } }.apply { start(); join() }
        waitFor { activity.binding.bottomNavigation.getBadge(R.id.id_7f0a02a5)?.number == 2 }
    }
}
