/*
 * Each test queues one JSON answer on a MockWebServer, points a static base URL or a full request
 * URL at it, and calls one service. It then checks both the parsed fields and the request the
 * server recorded. JUnit makes a new instance per test, so each test gets its own server, which is
 * shut down afterwards. The static base URLs are overwritten by every test that needs one.
 */
package video.downloader.fastdownloader.download.api

import android.os.Looper
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import video.downloader.fastdownloader.download.api.trends.ApiServiceTrends
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.activities.generateAi.api.CommonAiApi
import video.downloader.fastdownloader.download.activities.generateAi.api.model.ChatGptRequest
import video.downloader.fastdownloader.download.activities.generateAi.api.model.Message
import video.downloader.fastdownloader.download.api.instagramApi.CommonInstagramApi
import video.downloader.fastdownloader.download.api.vimeoApi.CommonVimeoApi

// Each service family against a local server: the request the app's holders build, and the parse of the answer.
@RunWith(RobolectricTestRunner::class)
class ApiServicesTest {
    private val server = MockWebServer()

    /**
     * Queued answers are served in order, one per request, so each test queues exactly what its
     * single call reads.
     */
    private fun answer(json: String) = server.enqueue(MockResponse().setBody(json))

    @After
    fun stop() = server.shutdown()

    @Test
    fun dailymotionTokenRequestHandsTheTokenToTheCallback() {
        answer("""{"access_token":"abc","expires_in":36000,"scope":"","token_type":"Bearer"}""")
        ApiConstants.dailymotionBaseUrl = server.url("/").toString()
        var token: String? = null
        ApiConstants(RuntimeEnvironment.getApplication(), 1).requestToken { token = it }
        // takeRequest blocks until the request arrives. The loop then gives the callback up to 200
        // passes of 10 ms, idling the main looper so a callback posted there can run.
        val request = server.takeRequest()
        for (i in 0 until 200) { shadowOf(Looper.getMainLooper()).idle(); if (token != null) break; Thread.sleep(10) }
        // The callback gets the token type and the token joined by a space, not the bare
        // access_token.
        assertEquals("Bearer abc", token)
        assertEquals("/oauth/token", request.path)
        assertTrue(request.body.readUtf8().contains("grant_type=client_credentials"))
    }

    @Test
    fun shortVideoBackendListParses() = runBlocking {
        answer("""{"success":"true","data":[{"id":"7","url":"http://v/7.mp4","name":"seven","category":"fun"}]}""")
        ApiConstants.drariVoBaseUrl = server.url("/").toString()
        // A full URL is passed, so the request goes to /gettrendingvideos/500 on this server; the
        // second argument travels as the x-access-token header.
        val videos = ApiClient.createDrariVoService().getvideos(server.url("/gettrendingvideos/500").toString(), "key")
        assertEquals("http://v/7.mp4", videos.data[0].url)
        assertEquals("key", server.takeRequest().getHeader("x-access-token"))
    }

    @Test
    fun trendsOfACountryParse() = runBlocking {
        answer("""[{"CountryCode":"US","Title":"rain","Volume":"10K+","Trend_Breakdown":["storm"]}]""")
        ApiConstants.trendsBaseUrl = server.url("/").toString()
        val trends = ApiClient.retrofit(ApiConstants.trendsBaseUrl).create(ApiServiceTrends::class.java).getTrends("Bearer t", "volume", "US", "24").body()!!
        assertEquals("rain", trends[0].title)
        // The three arguments after the authorization value become the sort, geo_location and
        // hours query parameters, in that order.
        assertEquals("/trends/?sort=volume&geo_location=US&hours=24", server.takeRequest().path)
    }

    @Test
    fun dailymotionVideoListParses() = runBlocking {
        answer("""{"page":1,"limit":10,"has_more":true,"list":[{"id":"x8","title":"Goal","channel":"sport","owner":"o"}]}""")
        // The full URL, query included, is requested as given, and has_more parses to true.
        val data = VideoApiClient.createVideoService().getvideos(server.url("/videos?channel=sport").toString())!!
        assertEquals("x8", data.list[0].id)
        assertTrue(data.has_more)
    }

    @Test
    fun instagramCarouselParses() = runBlocking {
        answer("""{"status":"ok","data":{"shortcode_media":{"id":"9","display_url":"http://i/9.jpg","is_video":false,
            "edge_sidecar_to_children":{"edges":[{"node":{"is_video":true,"video_url":"http://i/a.mp4"}}]}}}}""")
        val media = CommonInstagramApi.extractInstagramUrl()
            .extractInstagramUrlsBackupThree(server.url("/graphql/query/?query_hash=h").toString()).body()!!.data.shortcode_media
        // media_preview is absent from the answer, so it parses as null while the sidecar child
        // still parses.
        assertNull(media.media_preview)
        assertEquals("http://i/a.mp4", media.edge_sidecar_to_children.edges[0].node.video_url)
    }

    @Test
    fun aiChatCompletionParses() = runBlocking {
        answer("""{"id":"c1","choices":[{"index":0,"finish_reason":"stop","message":{"role":"assistant","content":"#sun"}}]}""")
        // With this base the request path is /v1/chat/completions, and the body carries a model
        // name that the request object was built without.
        CommonAiApi.BASE_URL = server.url("/v1/").toString()
        val reply = CommonAiApi.extractAiData().getChat(ChatGptRequest(messages = listOf(Message("user", "Write hashtags about sun")), max_tokens = 600))
        assertEquals("#sun", reply!!.choices[0].message.content)
        val request = server.takeRequest()
        assertEquals("/v1/chat/completions", request.path)
        assertTrue(request.body.readUtf8().contains("\"model\":\"vicuna-7b-v1.5\""))
    }

    @Test
    fun vimeoConfigFilesParse() = runBlocking {
        answer("""{"request":{"files":{"progressive":[{"quality":"720p","url":"http://v/720.mp4"}]}},"video":{"title":"Clip","duration":42,"thumbs":{"base":"http://t"}}}""")
        val config = CommonVimeoApi.extractVimeoVideoUrls().extractVimeoVideoUrls(server.url("/video/76979871/config").toString())!!.body()!!
        // The answer has no top-level title, so title is null, and the numeric duration 42 reads
        // back as the string "42".
        assertNull(config.title)
        assertEquals("http://v/720.mp4", config.request.files.progressive[0].url)
        assertEquals("42", config.video.duration)
    }

    @Test
    fun storySaverMediaParse() = runBlocking {
        answer("""[{"download_url":"http://s/1.mp4","image":"http://s/1.jpg","type":"video","video":"http://s/1.mp4"}]""")
        ApiConstants.storySaverBaseUrl = server.url("/").toString()
        val medias = StorySaverApiHolder.service.value.requestStorySaverIG("https://www.instagram.com/stories/a/1/", "okhttp/4.11.0")
        assertEquals("http://s/1.mp4", medias[0].download_url)
        // The story link is sent URL-encoded as the input query parameter of /get-medias.
        assertEquals("/get-medias?input=https%3A%2F%2Fwww.instagram.com%2Fstories%2Fa%2F1%2F", server.takeRequest().path)
    }

    @Test
    fun tiktokMethodTwoParses() = runBlocking {
        answer("""{"code":0,"msg":"success","data":{"title":"dance","play":"http://t/p.mp4","wmplay":"http://t/w.mp4","music":"http://t/m.mp3","origin_cover":"http://t/c.jpg","duration":15}}""")
        val reply = ApiClient.createTikTokService().getVideoMethodTwo(server.url("/api/?url=https://vt.tiktok.com/x/?hd=1").toString(), "ua")
        assertEquals("http://t/p.mp4", reply.data.play)
        assertEquals(15, reply.data.duration)
        // The second argument is sent as the User-Agent header, and duration parses as the number
        // 15.
        assertEquals("ua", server.takeRequest().getHeader("User-Agent"))
    }
}
