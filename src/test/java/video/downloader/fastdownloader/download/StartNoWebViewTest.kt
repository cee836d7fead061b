/*
 * Checks the screen shown when no WebView is available: its action button offers the install and
 * opens the WebView package's Play Store page.
 */
package video.downloader.fastdownloader.download

import android.content.Intent
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.activities.NoWebViewActivity

@RunWith(RobolectricTestRunner::class)
class StartNoWebViewTest {
    // Without a WebView the action button asks for the install and opens the WebView's Play Store page.
    @Test
    fun actionButtonOpensWebViewInPlayStore() {
        val activity = Robolectric.buildActivity(NoWebViewActivity::class.java).setup().get()
        val button = activity.findViewById<Button>(R.id.btn_action)
        assertEquals(activity.getString(R.string.no_webview_install_google_webview), button.text.toString())
        button.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=com.google.android.webview", started.data.toString())
    }
}
