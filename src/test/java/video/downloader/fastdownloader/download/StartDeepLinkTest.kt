/*
 * Checks that the isfromnotify extra, delivered to an already open main screen, switches it to the
 * Downloads tab and shows that fragment.
 */
package video.downloader.fastdownloader.download

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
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
class StartDeepLinkTest {
    // A downloads notification (isfromnotify) brought to the open main screen selects its Downloads tab.
    @Test
    fun downloadsNotificationSelectsDownloadsTab() {
        val app = RuntimeEnvironment.getApplication()
        val service = FileDownloadService.SeparateProcessService::class.java
        // The main screen binds FileDownloader's separate-process service, and Robolectric binds
        // no real service, so it is given a locally created binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), Robolectric.setupService(service).onBind(Intent(app, service)))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // newIntent hands the extra to the running activity rather than creating another one; the
        // idle after it lets the work this posts to the main looper run.
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("isfromnotify", true))
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        // R.id.id_7f0a02a5 is the item that the main hub test selects to reach the Downloads list.
        assertEquals(R.id.id_7f0a02a5, activity.binding.bottomNavigation.selectedItemId)
        assertTrue(activity.currentFragment === activity.downloadsFragment && !activity.downloadsFragment.isHidden)
    }
}
