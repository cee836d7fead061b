package facebook

import android.os.Looper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

// Extractors (J19, J20, J22): each answer is computed from the requested link by a local server.
@RunWith(RobolectricTestRunner::class)
class ExtractorsTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    private fun <T> awaitResult(result: () -> T?): T {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no result")
    }

    private class Found : VideoCallback, OnVideoLoaded {
        var data: VideoApiData? = null
        var message = ""
        override fun onVideoReady(result: VideoApiData, title: String, isVideo: Boolean) { data = result; message = title }
        override fun onVideoLoaded(videoApiData: VideoApiData, title: String, isVideo: Boolean) { data = videoApiData; message = title }
    }

    // J20: a TikTok link goes through method two (tikwm) and its links reach the listener.
    @Test
    fun tiktokLinkGivesItsQualities() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val id = request.requestUrl!!.queryParameter("url")!!.substringAfterLast("/").substringBefore("?")
                return MockResponse().setBody("""{"code":0,"msg":"ok","processed_time":0.1,"data":{"title":"clip $id",
                    "play":"https://v.example/$id.mp4","wmplay":"https://v.example/${id}_wm.mp4","music":"",
                    "origin_cover":"https://i.example/$id.jpg","duration":7,"music_info":null}}""")
            }
        }
        SiteHosts.tikwmApi = server.url("/api/").toString()
        SiteHosts.tikwmNode = server.url("/node/").toString()
        val found = Found()
        MediaScraper.listener = found
        MediaScraper.startTiktokMethodOne("https://www.tiktok.com/@a/video/42")

        val data = awaitResult { found.data }
        assertEquals("Videos Founded", found.message)
        assertEquals("clip 42", data.title)
        assertEquals(listOf("https://v.example/42.mp4", "https://v.example/42_wm.mp4"), data.video_urls.map { it.url })
    }

    // J22: a Dailymotion manifest becomes one m3u8 quality per NAME line, highest first.
    @Test
    fun dailymotionManifestGivesQualities() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val id = request.requestUrl!!.pathSegments.last()
                return MockResponse().addHeader("Set-Cookie", "ts=1; path=/").setBody(
                    "#EXTM3U\n#EXT-X-STREAM-INF:NAME=\"380\"\nhttps://vod3.cf.dmcdn.net/$id/380.m3u8#cell=cf3\n" +
                        "#EXT-X-STREAM-INF:NAME=\"720\"\nhttps://vod3.cf.dmcdn.net/$id/720.m3u8#cell=cf3\n")
            }
        }
        val found = Found()
        DailymotionLinkFetcher2.setListener(found)
        DailymotionLinkFetcher2.parseManifest(server.url("/cdn/manifest/video/x8abc").toString() + "?sec=1&dmTs=5&dmV1st=v",
            "https://www.dailymotion.com/video/x8abc", "A title")

        val data = awaitResult { found.data }
        assertEquals("success", data.status)
        assertEquals(listOf("720", "380"), data.video_urls.map { it.quality })
        assertEquals("https://vod3.cf.dmcdn.net/x8abc/720.m3u8", data.video_urls[0].url)
        assertTrue(data.cookie.startsWith("v1st=v; ts=5"))
    }

    // J19: the page markup FbExtractor receives gives the SD and HD links.
    @Test
    fun facebookPageGivesSdAndHd() {
        val found = Found()
        FbExtractor.pendingListener = found
        FbExtractor.active = false
        FbExtractor.getHTML("<title>Clip</title>\"browser_native_sd_url\":\"https:\\/\\/f.example\\/sd.mp4\",\"browser_native_hd_url\":\"https:\\/\\/f.example\\/hd.mp4\",\"spherical_video_fallback_urls\":")
        val data = awaitResult { found.data }
        assertEquals(listOf("SD", "HD"), data.video_urls.map { it.resolution })
        assertEquals("https://f.example/hd.mp4", data.video_urls[1].url)
    }
}
