package app.home

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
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
import testsupport.startMainHome
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.TabsActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

// Site pages met while browsing (the browser's dispatch): the site's API is asked for the page's video, whose qualities enable
// the download button.
@RunWith(RobolectricTestRunner::class)
class LinksSitePagesTest {
    private val server = SiteExtractorServer().apply { pointExtractorsHere() }

    @After
    fun stop() = server.stop()

    private fun plainFragment(): BrowserFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = BrowserFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** Browses the page; [whileLooking] runs once, as soon as the page's lookup shows its progress (or has ended). */
    private fun browse(page: String, fragment: BrowserFragment = plainFragment(), whileLooking: () -> Unit = {}): Pair<BrowserFragment, VideoApiData> {
        val webView = fragment.binding.webView
        fragment.loadUrl(page)
        shadowOf(webView).webViewClient.onLoadResource(webView, "https://cdn.example/pic.jpg")
        var looked = false
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!looked && (fragment.binding.DownloadProgress.visibility == View.VISIBLE || fragment.videoData != null)) {
                looked = true
                whileLooking()
            }
            fragment.videoData?.let { return fragment to it }
            Thread.sleep(25)
        }
        throw AssertionError("no video found on $page")
    }

    // A pin's MP4 streams from the pin resource API. The lookup blocks the floating download button's icon, not the
    // tabs button: tapped meanwhile, it opens the tabs.
    @Test
    fun pinPageGivesItsQualities() {
        val home = startMainHome()
        val (fragment, data) = browse("https://www.pinterest.com/pin/123456/", home) {
            shadowOf(home.requireActivity()).clearNextStartedActivities()
            val now = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                home.binding.iconTabs.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5f, 5f, 0))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(TabsActivity::class.java.name, shadowOf(home.requireActivity()).nextStartedActivity.component!!.className)
        }
        assertEquals("Pin 123456", data.title)
        assertEquals(setOf("720 " to server.baseUrl() + "pinvideo/720p/123456.mp4", "240 " to server.baseUrl() + "pinvideo/123456_t2.mp4"),
            data.video_urls.map { it.quality to it.url }.toSet())
        assertTrue(fragment.binding.downloadButton.isEnabled)
    }

    // The Bilibili service: the play URL API's linked streams and audio of the video id.
    @Test
    fun bilibiliVideoPageGivesItsQualities() {
        val (_, data) = browse("https://www.bilibili.tv/en/video/4790")
        assertEquals(listOf("720P", "480P", "Audio"), data.video_urls.map { it.quality })
        assertEquals(server.baseUrl() + "bili/4790-720.mp4", data.video_urls[0].url)
    }
}
