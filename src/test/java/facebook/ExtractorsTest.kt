package facebook

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.SiteExtractorServer
import video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadVideo.getDownloadURL.actualDownloadURl.ActualDownloadURL
import video.downloader.fastdownloader.download.api.storySaverIG.storySaverModel.GetStorySaverModel
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

// Extractors against the sites' stand-in server, which computes each answer from the link.
@RunWith(RobolectricTestRunner::class)
class ExtractorsTest {
    private val server = SiteExtractorServer().apply { pointExtractorsHere() }

    @After
    fun stop() = server.stop()

    private fun <T> awaitResult(result: () -> T?): T {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no result")
    }

    private class Found : VideoCallback, OnVideoLoaded, OnVideoFetched, OnVideoDataLoaded {
        var data: VideoApiData? = null
        var message = ""
        override fun onVideoReady(result: VideoApiData, title: String, isVideo: Boolean) { data = result; message = title }
        override fun onVideoLoaded(videoApiData: VideoApiData, title: String, isVideo: Boolean) { data = videoApiData; message = title }
        override fun onVideoFetched(videoApiData: VideoApiData, title: String, isVideo: Boolean) { data = videoApiData; message = title }
        override fun onVideoDataLoaded(videoApiData: VideoApiData, title: String, isVideo: Boolean) { data = videoApiData; message = title }
    }

    // A TikTok link goes through method two (tikwm) and its links reach the listener.
    @Test
    fun tiktokLinkGivesItsQualities() {
        val found = Found()
        MediaScraper.listener = found
        MediaScraper.startTiktokMethodOne("https://www.tiktok.com/@a/video/42")

        val data = awaitResult { found.data }
        assertEquals("Videos Founded", found.message)
        assertEquals("TikTok 42", data.title)
        assertEquals(listOf("No watermark", "Watermarked", "Audio"), data.video_urls.map { it.quality })
        assertEquals(server.baseUrl() + "media/42.mp4", data.video_urls[0].url)
    }

    // A Dailymotion manifest becomes one m3u8 quality per NAME line, highest first.
    @Test
    fun dailymotionManifestGivesQualities() {
        val found = Found()
        DailymotionExtractor.setListener(found)
        DailymotionExtractor.parseManifest(server.baseUrl() + "cdn/manifest/video/x8abc?sec=1&dmTs=5&dmV1st=v",
            "https://www.dailymotion.com/video/x8abc", "A title")

        val data = awaitResult { found.data }
        assertEquals("success", data.status)
        assertEquals(listOf("720", "380"), data.video_urls.map { it.quality })
        assertEquals("https://vod3.cf.dmcdn.net/sec/x8abc/720.m3u8", data.video_urls[0].url)
        assertTrue(data.cookie.startsWith("v1st=v; ts=5"))
    }

    // The page markup FbExtractor receives gives the SD and HD links.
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

    // A tweet link goes through the script's bearer token, a guest token and the status lookup.
    @Test
    fun tweetLinkGivesItsVideoQualities() {
        val found = Found()
        TwitterExtractor.twitterRetrofitCache = found
        TwitterExtractor.fetchFromTwitterPage(RuntimeEnvironment.getApplication(), "https://twitter.com/someone/status/1234")

        val data = awaitResult { found.data }
        assertEquals("Tweet 1234", data.title)
        assertEquals(listOf("1280 ", "640 "), data.video_urls.map { it.quality })
        assertEquals(server.baseUrl() + "media/1234.jpg", data.video_image_url)
    }

    // An IMDb video page met while browsing is scraped for its MP4 playbacks, highest first.
    @Test
    fun imdbPageGivesItsPlaybacks() {
        val found = Found()
        imdb.ImdbScrapeState.isReady = false
        imdb.ImdbScrapeState.listener = found
        com.androidnetworking.AndroidNetworking.get(server.baseUrl() + "video/vi77").build().enqueue(MediaScraper(2))

        val data = awaitResult { found.data }
        assertEquals("Trailer vi77", data.title)
        assertEquals(listOf("1080 ", "480 "), data.video_urls.map { it.quality })
    }

    // An Instagram story link is looked up on the story saver and its media reach the listener.
    @Test
    fun instagramStoryGivesItsMedia() {
        var media: List<String>? = null
        StorySaverLoader.videoListener = object : StorySaverListener {
            override fun onStorySaverError() {}
            override fun onStorySaverResult(model: GetStorySaverModel) { media = model.map { it.type } }
        }
        StorySaverLoader.startStorySaverFetch("https://www.instagram.com/stories/someone/")

        assertEquals(listOf("video", "image"), awaitResult { media })
    }

    // In the browser, the reel page's manifest request starts the post lookup by its shortcode.
    @Test
    fun instagramReelPageGivesItsVideo() {
        var data: VideoApiData? = null
        InstagramExtractor.timerExpired = false
        InstagramExtractor.foundListener = OnVideoParsed { result, _, found -> if (found) data = result }
        webclient.InstagramWebViewClient("https://www.instagram.com/reel/Cx1Ab/", 2)
            .onLoadResource(null, "https://static.cdninstagram.com/btmanifest/1/main.json")

        val result = awaitResult { data }
        assertEquals(listOf(server.baseUrl() + "media/Cx1Ab.mp4"), result.video_urls.map { it.url })
        assertEquals(server.baseUrl() + "media/Cx1Ab.jpg", result.video_image_url)
    }

    // TED talk pages give their one 480 link, Aparat embed pages their MP4 sources highest first.
    @Test
    fun tedAndAparatPagesGiveTheirLinks() {
        var ted: VideoApiData? = null
        var aparat: VideoApiData? = null
        imdb.TedScrapeState.isReady = false
        imdb.TedScrapeState.listener = VideoCallback { result, _, found -> if (found) ted = result }
        imdb.AparatScrapeState.isReady = false
        imdb.AparatScrapeState.listener = OnVideoDataReady { result, _, found -> if (found) aparat = result }
        com.androidnetworking.AndroidNetworking.get(server.baseUrl() + "talks/deep_sea").build().enqueue(MediaScraper(3))
        com.androidnetworking.AndroidNetworking.get(SiteHosts.aparat + "video/video/embed/vt/frame/showvideo/yes/videohash/h4sh").build().enqueue(MediaScraper(1))

        assertEquals(listOf("480 " to server.baseUrl() + "media/deep_sea.mp4"), awaitResult { ted }.video_urls.map { it.quality to it.url })
        assertEquals("Talk deep_sea", ted!!.title)
        assertEquals(listOf("720 ", "360 "), awaitResult { aparat }.video_urls.map { it.quality })
        assertEquals("Aparat h4sh", aparat!!.title)
    }

    // A TikTok link without a video is refused by both methods and ends in the code's own message.
    @Test
    fun tiktokLinkWithoutVideoIsReported() {
        val found = Found()
        MediaScraper.listener = found
        MediaScraper.startTiktokMethodOne("https://www.tiktok.com/@someone")

        assertEquals("error", awaitResult { found.data }.status)
        assertEquals("Request timeout", found.message)
    }

    // A savethevideo poll whose request fails ends in the listener's error, not an uncaught exception.
    @Test
    fun failedDownloadUrlPollIsReported() {
        var failed: Boolean? = null
        SiteHosts.saveTheVideo = "http://127.0.0.1:1/"
        DownloadUrlPoller.pendingListener = object : DownloadUrlListener {
            override fun onDownloadUrl(downLoadCodeModels: ActualDownloadURL) { failed = false }
            override fun onDownloadUrlError() { failed = true }
        }
        DownloadUrlPoller.startPolling("t1")

        assertTrue(awaitResult { failed })
    }

    // When the web client's script can't be had, the syndication lookup (method 2) answers.
    @Test
    fun tweetFallsBackToSyndication() {
        val found = Found()
        SiteHosts.twitterScript = "http://127.0.0.1:1/"
        TwitterExtractor.twitterRetrofitCache = found
        TwitterExtractor.fetchFromTwitterPage(RuntimeEnvironment.getApplication(), "https://twitter.com/someone/status/987")

        val data = awaitResult { found.data }
        assertEquals("Tweet 987", data.title)
        assertEquals(listOf("1280 ", "640 "), data.video_urls.map { it.quality })
    }

    // The Twitter GraphQL service: with the script and syndication out of reach, TweetResultByRestId (method 3) answers.
    @Test
    fun tweetFallsBackToGraphql() {
        val found = Found()
        SiteHosts.twitterScript = "http://127.0.0.1:1/"
        SiteHosts.twitterSyndication = "http://127.0.0.1:1/"
        TwitterExtractor.twitterRetrofitCache = found
        TwitterExtractor.fetchFromTwitterPage(RuntimeEnvironment.getApplication(), "https://twitter.com/someone/status/555")

        val data = awaitResult { found.data }
        assertEquals("Tweet 555 ", data.title)
        assertEquals(listOf("1280 ", "640 "), data.video_urls.filter { it.ext == "mp4" }.map { it.quality })
        assertEquals(server.baseUrl() + "media/555.jpg", data.video_image_url)
    }
}
