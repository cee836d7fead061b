/*
 * Checks the quick settings tile path. Clicking the tile starts MainActivity with isfromQuickTile.
 * Delivering that intent to the open main screen then takes the copied link into the home tab's
 * WebView and clears the clipboard.
 */
package video.downloader.fastdownloader.download

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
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
import video.downloader.fastdownloader.download.quicksetting.VideoTileService

@RunWith(RobolectricTestRunner::class)
class StartQuickTileTest {
    // The quick settings tile opens the main screen with isfromQuickTile, which takes the copied link to the home tab.
    @Test
    fun tileOpensMainWithCopiedLink() {
        val app = RuntimeEnvironment.getApplication()
        val service = FileDownloadService.SeparateProcessService::class.java
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), Robolectric.setupService(service).onBind(Intent(app, service)))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val tile = Robolectric.setupService(VideoTileService::class.java)
        tile.onClick()
        // The tile service starts the activity through the application, so the started intent is
        // read from the application's shadow.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.getBooleanExtra("isfromQuickTile", false))

        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The link is copied before the intent arrives, because the main screen is expected to
        // read the clipboard while handling that intent.
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "https://www.reddit.com/r/videos/"))
        controller.newIntent(opened)
        shadowOf(Looper.getMainLooper()).idle()
        // fromQuickTile is a static flag on MainActivity, which the delivered intent must have
        // set.
        assertTrue(MainActivity.fromQuickTile)
        // Once the link is taken, the clip's text is replaced by an empty string.
        assertEquals("", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("https://www.reddit.com/r/videos/", shadowOf(controller.get().homeFragment.binding.webView).lastLoadedUrl)
    }
}
