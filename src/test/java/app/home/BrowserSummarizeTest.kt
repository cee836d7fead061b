/*
 * Checks on the real main screen that clicking the home fragment's summarize icon starts a summary
 * activity carrying the page just loaded. The steps must run in this order. The service binder is
 * registered before the activity is built. The main looper is drained so the home fragment exists.
 * The page is loaded before the click. The started intent is then checked for its class name and
 * its webSiteUrl extra.
 */
package app.home

import android.content.ComponentName
import android.content.Intent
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

// The home's summarize button hands the page shown to the web summary chat.
@RunWith(RobolectricTestRunner::class)
class BrowserSummarizeTest {
    @Test
    fun summarizeButtonOpensTheChatOnThePageShown() {
        // The main screen binds FileDownloader's download service; Robolectric needs its binder handed in.
        val app = RuntimeEnvironment.getApplication()
        val service = FileDownloadService.SeparateProcessService::class.java
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), Robolectric.setupService(service).onBind(Intent(app, service)))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val home = activity.homeFragment
        home.loadUrl("https://www.ted.com/talks/why")
        home.binding.iconSummarize.performClick()
        // Robolectric records started intents instead of launching them, so this reads the one the
        // click queued; it is null if the click started nothing.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("video.downloader.fastdownloader.download.activities.summarize.WebSummarizeActivity", started.component!!.className)
        assertEquals("https://www.ted.com/talks/why", started.getStringExtra("webSiteUrl"))
    }
}
