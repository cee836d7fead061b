package app.home

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.SiteExtractorServer
import video.downloader.fastdownloader.download.R

// J22 (Pinterest, met while browsing as J16 dispatches it): a pin page is looked up on the pin resource API and its MP4
// streams become the page's qualities, which enable the download button.
@RunWith(RobolectricTestRunner::class)
class LinksPinterestTest {
    private val server = SiteExtractorServer().apply { pointExtractorsHere() }

    @After
    fun stop() = server.stop()

    @Test
    fun pinPageGivesItsQualities() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = BrowserFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val webView = fragment.binding.webView
        fragment.loadUrl("https://www.pinterest.com/pin/123456/")
        shadowOf(webView).webViewClient.onLoadResource(webView, "https://i.pinimg.com/originals/a.jpg")

        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (fragment.videoData != null) break
            Thread.sleep(25)
        }
        val data = fragment.videoData!!
        assertEquals("Pin 123456", data.title)
        assertEquals(setOf("720 " to server.baseUrl() + "pinvideo/720p/123456.mp4", "240 " to server.baseUrl() + "pinvideo/123456_t2.mp4"),
            data.video_urls.map { it.quality to it.url }.toSet())
        assertTrue(fragment.binding.downloadButton.isEnabled)
    }
}
