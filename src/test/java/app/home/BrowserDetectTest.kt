package app.home

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import testsupport.startMainHome
import testsupport.waitFor
import androidx.appcompat.app.AppCompatActivity
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.SiteExtractorServer
import video.downloader.fastdownloader.download.R

// An MP4 the browsed page loads becomes the download candidate (on a YouTube page it is ignored), and the page's
// download button opens its quality sheet.
@RunWith(RobolectricTestRunner::class)
class BrowserDetectTest {
    private val media = MockWebServer()

    @After
    fun stop() = media.shutdown()

    /** A tap on the screen at the view's middle, which the window hands down as it finds. */
    private fun tap(view: android.view.View) {
        val now = SystemClock.uptimeMillis()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    }

    @Test
    fun loadedMp4BecomesTheCandidateExceptOnYoutube() {
        repeat(2) { media.enqueue(MockResponse().setHeader("Content-Type", "video/mp4").setBody("mp4")) }
        val fragment = startMainHome()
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

        // The found video puts the floating button in download mode, so its tap opens the sheet, not the browser popup.
        shadowOf(Looper.getMainLooper()).idle()
        tap(fragment.binding.containerOne)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(clip, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.qualitySheetTitle).text.toString())
    }

    // An IMDb video page's id (vi…) reaches the IMDb loader, whose page lookup gives the playbacks.
    @Test
    fun imdbVideoPageGivesQualitiesOfItsId() {
        val server = SiteExtractorServer()
        val local = server.baseUrl().toHttpUrl()
        com.androidnetworking.AndroidNetworking.initialize(null, OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().url(chain.request().url.newBuilder().scheme("http").host(local.host).port(local.port).build()).build())
        }.build())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = BrowserFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val web = fragment.binding.webView

        fragment.loadUrl("https://www.imdb.com/video/vi1234567/")
        shadowOf(web).webViewClient.onLoadResource(web, "https://www.imdb.com/video/vi1234567/")
        waitFor { fragment.videoData != null }
        assertEquals("Trailer vi1234567", fragment.videoData!!.title)
        assertEquals(listOf("1080 ", "480 "), fragment.videoData!!.video_urls.map { it.quality })
        server.stop()
    }
}
