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

    private class Found : VideoCallback, OnVideoLoaded, OnVideoFetched {
        var data: VideoApiData? = null
        var message = ""
        override fun onVideoReady(result: VideoApiData, title: String, isVideo: Boolean) { data = result; message = title }
        override fun onVideoLoaded(videoApiData: VideoApiData, title: String, isVideo: Boolean) { data = videoApiData; message = title }
        override fun onVideoFetched(videoApiData: VideoApiData, title: String, isVideo: Boolean) { data = videoApiData; message = title }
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

    // J21: a tweet link goes through the script's bearer token, a guest token and the status lookup.
    @Test
    fun tweetLinkGivesItsVideoQualities() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                return when {
                    path.endsWith(".js") -> MockResponse().setBody("""a="AAAAAAAAAAAAAAAAAAAAAbearer1";""")
                    path.endsWith("guest/activate.json") && request.method == "POST" &&
                        request.getHeader("Authorization") == "Bearer AAAAAAAAAAAAAAAAAAAAAbearer1" ->
                        MockResponse().setBody("""{"guest_token":"guest7"}""")
                    path.endsWith("statuses/show.json") && request.getHeader("x-guest-token") == "guest7" -> {
                        val id = request.requestUrl!!.queryParameter("id")
                        MockResponse().setBody("""{"full_text":"tweet $id","is_quote_status":false,
                            "entities":{"media":[{"media_url_https":"https://p.example/$id.jpg"}]},
                            "extended_entities":{"media":[{"video_info":{"duration_millis":"4000","variants":[
                            {"content_type":"video/mp4","url":"https://v.example/vid/avc1/640x360/$id.mp4"},
                            {"content_type":"application/x-mpegURL","url":"https://v.example/$id.m3u8"},
                            {"content_type":"video/mp4","url":"https://v.example/vid/avc1/1280x720/$id.mp4"}]}}]}}""")
                    }
                    else -> MockResponse().setResponseCode(403)
                }
            }
        }
        SiteHosts.twitterScript = server.url("/").toString()
        SiteHosts.twitterApi = server.url("/").toString()
        val found = Found()
        TwitterVideoFetcher2.twitterRetrofitCache = found
        TwitterVideoFetcher2.fetchFromTwitterPage(org.robolectric.RuntimeEnvironment.getApplication(), "https://twitter.com/someone/status/1234")

        val data = awaitResult { found.data }
        assertEquals("tweet 1234", data.title)
        assertEquals(listOf("1280 ", "640 "), data.video_urls.map { it.quality })
        assertEquals("https://p.example/1234.jpg", data.video_image_url)
    }

    // J16: an IMDb video page met while browsing is scraped for its MP4 playbacks, highest first.
    @Test
    fun imdbPageGivesItsPlaybacks() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val id = request.requestUrl!!.pathSegments.last()
                return MockResponse().setBody("""<html><script id="__NEXT_DATA__" type="application/json">{"props":{"pageProps":
                    {"viconst":"$id","videoPlaybackData":{"video":{"thumbnail":{"url":"https://i.example/$id.jpg"},
                    "primaryTitle":{"originalTitleText":{"text":"Trailer $id"}},"playbackURLs":[
                    {"mimeType":"video/mp4","url":"https://m.example/$id-480.mp4","displayName":{"value":"480p"}},
                    {"mimeType":"application/x-mpegURL","url":"https://m.example/$id.m3u8","displayName":{"value":"Auto"}},
                    {"mimeType":"video/mp4","url":"https://m.example/$id-1080.mp4","displayName":{"value":"1080p"}}]}}}}}</script></html>""")
            }
        }
        var data: VideoApiData? = null
        imdb.ImdbScrapeState.isReady = false
        imdb.ImdbScrapeState.listener = OnVideoDataLoaded { result, _, found -> if (found) data = result }
        com.androidnetworking.AndroidNetworking.get(server.url("/video/vi77").toString()).build().enqueue(MediaScraper(2))

        val result = awaitResult { data }
        assertEquals("Trailer vi77", result.title)
        assertEquals(listOf("1080 ", "480 "), result.video_urls.map { it.quality })
    }

    // J18: an Instagram story link is looked up on the story saver and its media reach the listener.
    @Test
    fun instagramStoryGivesItsMedia() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val user = request.requestUrl!!.queryParameter("input")!!.substringAfter("/stories/").substringBefore("/")
                return MockResponse().setBody("""[{"download_url":"https://s.example/$user/1.mp4","image":"https://s.example/$user/1.jpg","type":"video","video":"https://s.example/$user/1.mp4"}]""")
            }
        }
        video.downloader.fastdownloader.download.api.ApiConstants.storySaverBaseUrl = server.url("/").toString()
        var media: List<String>? = null
        StorySaverLoader.videoListener = object : StorySaverListener {
            override fun onStorySaverError() {}
            override fun onStorySaverResult(model: video.downloader.fastdownloader.download.api.storySaverIG.storySaverModel.GetStorySaverModel) {
                media = model.map { it.download_url }
            }
        }
        StorySaverLoader.startStorySaverFetch("https://www.instagram.com/stories/someone/")

        assertEquals(listOf("https://s.example/someone/1.mp4"), awaitResult { media })
    }
}
