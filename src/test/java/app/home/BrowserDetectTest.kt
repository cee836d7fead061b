package app.home

import android.os.Looper
import testsupport.waitFor
import androidx.appcompat.app.AppCompatActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.R

// J16: an MP4 the browsed page loads becomes the download candidate; on a YouTube page it is ignored.
@RunWith(RobolectricTestRunner::class)
class BrowserDetectTest {
    private val media = MockWebServer()

    @After
    fun stop() = media.shutdown()

    @Test
    fun loadedMp4BecomesTheCandidateExceptOnYoutube() {
        repeat(2) { media.enqueue(MockResponse().setHeader("Content-Type", "video/mp4").setBody("mp4")) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = BrowserFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val web = fragment.binding.webView
        val clip = media.url("/clip.mp4").toString()

        fragment.loadUrl("https://www.youtube.com/watch?v=abcdefghijk")
        shadowOf(web).webViewClient.onLoadResource(web, clip)
        waitFor { fragment.binding.downloadButton.alpha == 0.5f }
        assertEquals(false, fragment.binding.downloadButton.isEnabled)

        fragment.loadUrl("https://clips.example/page")
        shadowOf(web).webViewClient.onLoadResource(web, clip)
        waitFor { fragment.binding.downloadButton.isEnabled }
        assertEquals(clip, fragment.currentTitle)
        assertEquals(1, media.requestCount)
    }
}
