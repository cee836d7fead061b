/*
 * Checks how links and files from other apps enter the app. One test shares an Instagram link with
 * a starting MainActivity and reads the URL its home WebView last loaded. The other asks the
 * package manager which activity each outside intent resolves to.
 */
package video.downloader.fastdownloader.download

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import com.liulishuo.filedownloader.services.FileDownloadService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.VideoPlayerActivity

@RunWith(RobolectricTestRunner::class)
class StartLinkIntakeTest {
    // A link shared to the app as text opens in the home tab's browser, Instagram's ?igsh tail cut off.
    @Test
    fun sharedLinkOpensInHomeBrowser() {
        val app = RuntimeEnvironment.getApplication()
        val service = FileDownloadService.SeparateProcessService::class.java
        // The main screen binds FileDownloader's separate-process service, so Robolectric is given
        // a binder for it.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), Robolectric.setupService(service).onBind(Intent(app, service)))
        val share = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://www.instagram.com/reel/C1abc/?igsh=xyz")
        val activity = Robolectric.buildActivity(MainActivity::class.java, share).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://www.instagram.com/reel/C1abc/", shadowOf(activity.homeFragment.binding.webView).lastLoadedUrl)
    }

    // A shared text, a web link and a video file from another app resolve to the screens whose code handles them.
    @Test
    fun outsideIntentsResolveToTheirScreens() {
        val pm = RuntimeEnvironment.getApplication().packageManager
        // With MATCH_DEFAULT_ONLY, only filters carrying CATEGORY_DEFAULT match; no match gives
        // null, which fails the equality checks.
        fun opens(intent: Intent) = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.name
        assertEquals(MainActivity::class.java.name, opens(Intent(Intent.ACTION_SEND).setType("text/plain")))
        assertEquals(MainActivity::class.java.name, opens(Intent(Intent.ACTION_VIEW, Uri.parse("https://vimeo.com/76979871"))))
        // A content URI typed video/mp4 must reach the player, not the main screen.
        assertEquals(VideoPlayerActivity::class.java.name,
            opens(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://media/external/video/media/7"), "video/mp4")))
    }
}
