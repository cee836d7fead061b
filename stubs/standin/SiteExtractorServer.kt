package standin

import com.sun.net.httpserver.HttpExchange
import java.nio.charset.StandardCharsets

/**
 * Stand-in for the sites the link extractors call (tikwm, Twitter's web script, guest-token, status and
 * syndication APIs, Instagram's post lookup and story saver, snapx's Instagram lookup, IMDb, TED and Aparat pages, Vimeo's
 * player config, Dailymotion manifests): a local HTTP
 * server (LocalServer) that answers in the shape each extractor parses, computed from the requested link. Each
 * video gets the id of its link; an unknown path gets 404, a status lookup without the guest token 403.
 * `pointExtractorsHere()` points the extractors' host settings (facebook.SiteHosts) at it.
 */
class SiteExtractorServer : LocalServer() {

    fun pointExtractorsHere() {
        facebook.SiteHosts.tikwmApi = baseUrl() + "api/"
        facebook.SiteHosts.tikwmNode = baseUrl() + "node/"
        facebook.SiteHosts.twitterScript = baseUrl()
        facebook.SiteHosts.twitterApi = baseUrl()
        facebook.SiteHosts.dailymotion = baseUrl()
        facebook.SiteHosts.twitterSyndication = baseUrl()
        facebook.SiteHosts.aparat = baseUrl()
        facebook.SiteHosts.bilibili = baseUrl()
        facebook.SiteHosts.instagram = baseUrl()
        facebook.SiteHosts.vimeoPlayer = baseUrl()
        video.downloader.fastdownloader.download.api.ApiConstants.snapBaseUrl = baseUrl()
        facebook.SiteHosts.pinterest = "http://127.0.0.1:${pinterest.localPort}/"
        video.downloader.fastdownloader.download.api.ApiConstants.storySaverBaseUrl = baseUrl()
    }

    // Pinterest's resource API gets its JSON `data=` raw ({ and } unencoded), which the JDK server refuses as a bad URI:
    // a plain socket answers it, from the pin id of its source_url.
    private val pinterest = java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"))

    init {
        kotlin.concurrent.thread(isDaemon = true) {
            while (!pinterest.isClosed) runCatching {
                pinterest.accept().use { socket ->
                    val lines = socket.getInputStream().bufferedReader().let { r -> generateSequence { r.readLine() }.takeWhile { it.isNotEmpty() }.toList() }
                    val source = java.net.URLDecoder.decode(lines[0].substringAfter("source_url=").substringBefore("&"), StandardCharsets.UTF_8)
                    val body = pin(source).toByteArray(StandardCharsets.UTF_8)
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: ${body.size}\r\nConnection: close\r\n\r\n".toByteArray() + body)
                }
            }
        }
    }

    override fun stop() {
        super.stop()
        pinterest.close()
    }

    override fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val params = query(ex)
        when {
            params["url"]?.contains("tiktok") == true -> tiktok(ex, params["url"]!!)
            path.endsWith(".js") -> send(ex, 200, "text/javascript", "var t=\"$BEARER\";".toByteArray())
            path.endsWith("guest/activate.json") -> guestToken(ex)
            path.endsWith("statuses/show.json") -> status(ex, params["id"].orEmpty())
            path.endsWith("/TweetResultByRestId") -> sendJson(ex, 200, graphqlTweet(params["variables"].orEmpty()))
            path.endsWith("tweet-result") -> sendJson(ex, 200, syndication(params["id"].orEmpty()))
            path.endsWith("get-medias") -> sendJson(ex, 200, stories(params["input"].orEmpty()))
            path.endsWith("graphql/query/") && params.containsKey("query_hash") -> sendJson(ex, 200, post(params["variables"].orEmpty()))
            path.endsWith("v1/instagram") -> sendJson(ex, 200, snapInstagram(params["url"].orEmpty()))
            path.startsWith("/video/") && path.endsWith("/config") -> vimeo(ex, path.removeSuffix("/config").substringAfterLast("/"))
            path.endsWith("intl/gateway/web/playurl") -> sendJson(ex, 200, bilibili(params["aid"].orEmpty()))
            path.contains("/cdn/manifest/video/") -> manifest(ex, path.substringAfterLast("/").substringBefore(".m3u8"))
            path.contains("/videohash/") -> page(ex, aparat(path.substringAfterLast("/")))
            path.startsWith("/video/vi") -> page(ex, imdb(path.trimEnd('/').substringAfterLast("/")))
            path.startsWith("/talks/") -> page(ex, ted(path.substringAfterLast("/")))
            else -> sendJson(ex, 404, """{"error":"not found"}""")
        }
    }

    private fun page(ex: HttpExchange, html: String) = send(ex, 200, "text/html", html.toByteArray(StandardCharsets.UTF_8))

    // tikwm: the post's play, watermarked play and music links; a link without a video id is refused.
    private fun tiktok(ex: HttpExchange, link: String) {
        val id = Regex("/video/(\\d+)").find(link)?.groupValues?.get(1)
            ?: return sendJson(ex, 200, """{"code":-1,"msg":"Url parsing is failed!","processed_time":0.01}""")
        sendJson(ex, 200, """{"code":0,"msg":"success","processed_time":0.1,"data":{"id":"$id","title":"TikTok $id",
            "play":"${baseUrl()}media/$id.mp4","wmplay":"${baseUrl()}media/${id}_wm.mp4","music":"${baseUrl()}media/$id.mp3",
            "origin_cover":"${baseUrl()}media/$id.jpg","duration":${id.length + 5}}}""")
    }

    private fun guestToken(ex: HttpExchange) {
        if (ex.requestMethod != "POST" || ex.requestHeaders.getFirst("Authorization") != "Bearer $BEARER")
            return sendJson(ex, 403, """{"errors":[{"code":239,"message":"Bad guest token."}]}""")
        sendJson(ex, 200, """{"guest_token":"$GUEST"}""")
    }

    // A tweet of the id: its text, thumbnail and two MP4 variants (720p and 360p) beside an HLS one.
    private fun status(ex: HttpExchange, id: String) {
        if (ex.requestHeaders.getFirst("x-guest-token") != GUEST || id.isEmpty())
            return sendJson(ex, 403, """{"errors":[{"code":200,"message":"Forbidden."}]}""")
        sendJson(ex, 200, """{"id_str":"$id","full_text":"Tweet $id","is_quote_status":false,
            "entities":{"media":[{"media_url_https":"${baseUrl()}media/$id.jpg"}]},
            "extended_entities":{"media":[{"video_info":{"duration_millis":"${id.length * 1000}","variants":[
            {"content_type":"video/mp4","url":"${baseUrl()}vid/avc1/640x360/$id.mp4"},
            {"content_type":"application/x-mpegURL","url":"${baseUrl()}pl/$id.m3u8"},
            {"content_type":"video/mp4","url":"${baseUrl()}vid/avc1/1280x720/$id.mp4"}]}}]}}""")
    }

    private fun syndication(id: String) = """{"id_str":"$id","text":"Tweet $id","photos":[],
        "video":{"durationMs":"${id.length * 1000}","variants":[{"type":"mp4","src":"${baseUrl()}vid/avc1/640x360/$id.mp4"},
        {"type":"mp4","src":"${baseUrl()}vid/avc1/1280x720/$id.mp4"}]}}"""

    // GraphQL TweetResultByRestId of the variables' tweetId: the tweet's text, picture and the same variants as the status lookup.
    private fun graphqlTweet(variables: String): String {
        val id = Regex("\"tweetId\":\"(\\d+)\"").find(variables)?.groupValues?.get(1) ?: return """{"data":{}}"""
        return """{"data":{"tweetResult":{"result":{"__typename":"Tweet","rest_id":"$id","legacy":{"id_str":"$id",
            "full_text":"Tweet $id https://t.co/$id","is_quote_status":false,"entities":{"media":[{"media_url_https":"${baseUrl()}media/$id.jpg","type":"video"}]},
            "extended_entities":{"media":[{"type":"video","video_info":{"duration_millis":"${id.length * 1000}","variants":[
            {"content_type":"application/x-mpegURL","url":"${baseUrl()}pl/$id.m3u8"},
            {"bitrate":"832000","content_type":"video/mp4","url":"${baseUrl()}vid/avc1/640x360/$id.mp4"},
            {"bitrate":"2176000","content_type":"video/mp4","url":"${baseUrl()}vid/avc1/1280x720/$id.mp4"}]}}]}}}}}}"""
    }

    // The story saver: one video and one picture of the user the link names.
    private fun stories(link: String): String {
        val user = link.substringAfter("instagram.com/").removePrefix("stories/").substringBefore("/")
        if (user.isEmpty()) return "[]"
        return """[{"download_url":"${baseUrl()}stories/$user/1.mp4","image":"${baseUrl()}stories/$user/1.jpg","type":"video","video":"${baseUrl()}stories/$user/1.mp4"},
            {"download_url":"${baseUrl()}stories/$user/2.jpg","image":"${baseUrl()}stories/$user/2.jpg","type":"image","video":""}]"""
    }

    // Instagram's post lookup by shortcode: a reel with its video and cover.
    private fun post(variables: String): String {
        val code = Regex("\"shortcode\":\"([^\"]+)\"").find(variables)?.groupValues?.get(1)
            ?: return """{"data":null,"status":"fail"}"""
        return """{"status":"ok","data":{"shortcode_media":{"id":"${code.hashCode() and 0x7fffffff}","is_video":true,
            "display_url":"${baseUrl()}media/$code.jpg","video_url":"${baseUrl()}media/$code.mp4","media_preview":"p"}}}"""
    }

    // snapx's Instagram lookup: a reel or post link gives a video of its shortcode; any other link status_code 1.
    private fun snapInstagram(link: String): String {
        val code = Regex("/(?:reel|p)/([^/?]+)").find(link)?.groupValues?.get(1) ?: return """{"status_code":1}"""
        return """{"status_code":0,"data":{"__type":"GraphVideo","id":"${code.hashCode() and 0x7fffffff}","shortcode":"$code","title":"Reel $code",
            "display_url":"${baseUrl()}media/$code.jpg","video_url":"${baseUrl()}media/$code.mp4","items":[]}}"""
    }

    // Vimeo's player config of a numeric video id: its 360p and 720p progressive files; another id is not found.
    private fun vimeo(ex: HttpExchange, id: String) {
        if (id.isEmpty() || !id.all { it.isDigit() }) return sendJson(ex, 404, """{"title":"Sorry","message":"Video not found"}""")
        fun file(q: Int) = """{"quality":"${q}p","url":"${baseUrl()}vimeo/$id-$q.mp4"}"""
        sendJson(ex, 200, """{"request":{"files":{"progressive":[${file(360)},${file(720)}]}},
            "video":{"title":"Vimeo $id","duration":"${id.length * 10}","thumbs":{"base":"${baseUrl()}media/$id.jpg"}}}""")
    }

    // Pinterest's pin resource: a video pin of the id with its 720p, _t2 (240) and HLS streams; a pin without an id is not found.
    private fun pin(source: String): String {
        val id = Regex("/pin/(\\d+)").find(source)?.groupValues?.get(1)
            ?: return """{"resource_response":{"status":"failure","code":"30","http_status":"404","message":"Pin not found.","data":null}}"""
        fun video(name: String, width: Int) = """{"url":"${baseUrl()}pinvideo/$name","width":"$width","height":"${width * 16 / 9}","duration":"${id.length * 1000}","thumbnail":"${baseUrl()}media/$id.jpg"}"""
        return """{"resource_response":{"status":"success","code":"0","http_status":"200","message":"ok","endpoint_name":"v3_get_pin",
            "data":{"title":"Pin $id","description":"","seo_url":"/pin/$id/","image_medium_url":"${baseUrl()}media/$id.jpg","is_video":true,
            "videos":{"id":"$id","video_list":{"V_720P":${video("720p/$id.mp4", 720)},"V_EXP3":${video("${id}_t2.mp4", 240)},"V_HLSV4":${video("hls/$id.m3u8", 0)}}}}}}"""
    }

    // Bilibili's play URLs of the video id: 720P and 480P streams (1080P listed without a link, as for a locked quality) and its audio.
    private fun bilibili(aid: String): String {
        if (!aid.all { it.isDigit() } || aid.isEmpty()) return """{"code":"10004001","message":"video not found","ttl":"1","data":null}"""
        fun video(words: String, url: String) = """{"video_resource":{"url":"$url"},"stream_info":{"desc_words":"$words"}}"""
        return """{"code":"0","message":"0","ttl":"1","data":{"playurl":{"quality":"64","duration":"${aid.length * 10}","video":[
            ${video("1080P", "")},${video("720P", "${baseUrl()}bili/$aid-720.mp4")},${video("480P", "${baseUrl()}bili/$aid-480.mp4")}],
            "audio_resource":[{"url":"${baseUrl()}bili/$aid.m4a"}]}}}"""
    }

    // A master playlist with a 380 and a 720 stream of the video, and the session cookie.
    private fun manifest(ex: HttpExchange, id: String) {
        ex.responseHeaders.add("Set-Cookie", "ts=${id.length}; path=/")
        send(ex, 200, "application/vnd.apple.mpegurl", ("#EXTM3U\n" +
            "#EXT-X-STREAM-INF:BANDWIDTH=500000,NAME=\"380\"\nhttps://vod3.cf.dmcdn.net/sec/$id/380.m3u8#cell=cf3\n" +
            "#EXT-X-STREAM-INF:BANDWIDTH=2000000,NAME=\"720\"\nhttps://vod3.cf.dmcdn.net/sec/$id/720.m3u8#cell=cf3\n").toByteArray())
    }

    private fun imdb(id: String) = """<html><script id="__NEXT_DATA__" type="application/json">{"props":{"pageProps":
        {"viconst":"$id","videoPlaybackData":{"video":{"thumbnail":{"url":"${baseUrl()}media/$id.jpg"},
        "primaryTitle":{"originalTitleText":{"text":"Trailer $id"}},"playbackURLs":[
        {"mimeType":"video/mp4","url":"${baseUrl()}media/$id-480.mp4","displayName":{"value":"480p"}},
        {"mimeType":"application/x-mpegURL","url":"${baseUrl()}media/$id.m3u8","displayName":{"value":"Auto"}},
        {"mimeType":"video/mp4","url":"${baseUrl()}media/$id-1080.mp4","displayName":{"value":"1080p"}}]}}}}}</script></html>"""

    // TED's page carries the talk's data as a JSON string inside the page JSON.
    private fun ted(slug: String) = "<html><script id=\"__NEXT_DATA__\" type=\"application/json\">{\"props\":{\"pageProps\":" +
        "{\"videoData\":{\"playerData\":\"{\\\"title\\\":\\\"Talk $slug\\\",\\\"thumb\\\":\\\"${baseUrl()}media/$slug.jpg\\\"," +
        "\\\"resources\\\":{\\\"h264\\\":[{\\\"bitrate\\\":480,\\\"file\\\":\\\"${baseUrl()}media/$slug.mp4\\\"}]}}\"}}}}</script></html>"

    private fun aparat(hash: String) = "<html><head><title>Aparat $hash</title></head><script>var options = " +
        "{\"poster\":\"${baseUrl()}media/$hash.jpg\",\"duration\":${hash.length * 10},\"title\":\"Aparat $hash\",\"aparatLink\":\"\"," +
        "\"multiSRC\":[[{\"src\":\"${baseUrl()}media/$hash-720.mp4\",\"type\":\"video/mp4\",\"label\":\"720p\"}," +
        "{\"src\":\"${baseUrl()}media/$hash.m3u8\",\"type\":\"application/x-mpegURL\",\"label\":\"auto\"}," +
        "{\"src\":\"${baseUrl()}media/$hash-360.mp4\",\"type\":\"video/mp4\",\"label\":\"360p\"}]]};</script></html>"

    private companion object {
        const val BEARER = "AAAAAAAAAAAAAAAAAAAAAstandinbearer"
        const val GUEST = "1700000000000000001"
    }
}
