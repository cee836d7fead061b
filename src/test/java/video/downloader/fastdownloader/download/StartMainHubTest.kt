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
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.bottomNavigation

@RunWith(RobolectricTestRunner::class)
class StartMainHubTest {
    // J7: the main screen opens on the home tab over its other four tabs; the Downloads item shows the downloads list.
    @Test
    fun opensWithTabsAndSwitchesToDownloads() {
        val app = RuntimeEnvironment.getApplication()
        val service = FileDownloadService.SeparateProcessService::class.java
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), Robolectric.setupService(service).onBind(Intent(app, service)))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fm = activity.supportFragmentManager
        assertEquals(listOf("ExploreVideosFragment", "MediaListFragment", "DownloadedFragment", "ShotsFragment"),
            listOf("5", "4", "3", "2").map { fm.findFragmentByTag(it)!!.javaClass.simpleName })
        assertTrue(activity.currentFragment === activity.homeFragment && !activity.homeFragment.isHidden)

        activity.binding.bottomNavigation.selectedItemId = R.id.id_7f0a02a5
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.currentFragment === activity.downloadsFragment && !activity.downloadsFragment.isHidden)
        assertTrue(activity.homeFragment.isHidden)
        val tabs = activity.downloadsFragment.binding.slider as TabLayout
        assertEquals(listOf("Downloaded", "Downloading"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }
}
