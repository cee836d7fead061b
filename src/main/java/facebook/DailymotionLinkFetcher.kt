/*
 * Run does all its blocking I/O on its caller's thread and ends on one of three paths: a sorted
 * success result, a timeout report when nothing was paired, or onFailure, which first lets
 * fallback post whatever was collected before the error. Every path goes through resetTimer, which
 * sets DailymotionExtractor.isLoading and cancels its shared timeoutTimer. Each post is skipped
 * once DailymotionExtractor.hasManifest is true. The connection is kept in a field so the error
 * and end-of-read paths can disconnect it.
 */
package facebook

import android.util.Log
import android.webkit.CookieManager
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/**
 * Reads the playlist at url line by line, pairs each quality label with the next stream link into
 * videoList, and posts the outcome on Main. Results are only posted while
 * DailymotionExtractor.hasManifest is false.
 */
class DailymotionLinkFetcher(
    val url: String,
    val videoList: ArrayList<VideoUrls>,
    val query: String,
    val videoTitle: String,
    val videoId: String
) {

    /**
     * Holds the Set-Cookie header value (the last one when several are sent), or empty when there
     * is none; buildCookies appends only its part before the first ';'.
     */
    var cookieHeader = ""

    /**
     * Assigned once run opens the connection, so it stays null if opening fails before that;
     * closeConnection and the end of run disconnect through it.
     */
    private var connection: HttpURLConnection? = null

    fun run() {

        val br: BufferedReader = try {

            val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection

            this.connection = connection

            // Must come before getHeaderField below, which sends the request; HttpURLConnection
            // rejects new request properties once connected.
            connection.setRequestProperty("X-Requested-With", UUID.randomUUID().toString())

            cookieHeader = connection.getHeaderField("Set-Cookie") ?: ""

            BufferedReader(InputStreamReader(connection.inputStream))

        } catch (e: Exception) {
            onFailure(e)
            return
        }

        // These hold the pending label and link. Both are cleared after a pair is stored, and a
        // second label arriving before any link replaces the first.
        var videoSub = ""
        var videoLink = ""

        while (true) {

            val line = try {
                br.readLine()
            } catch (e: Exception) {
                closeConnection(br)
                onFailure(e)
                return
            }

            // End of stream leaves the loop normally, dropping any label or link still unpaired.
            if (line == null) break

            try {

                // A NAME line carries the quality label, a CDN line the stream link
                if (line.contains("NAME", true) &&
                    !line.contains("https://www.dailymotion.com/cdn/subtitle", true)
                ) {

                    // For example, a line containing NAME="720" yields 720.
                    videoSub = line.substringAfter("NAME=\"").substringBefore("\"")

                } else if (line.contains("https://vod3.cf.dmcdn.net", true)) {

                    // A line that passes both tests is treated only as a label, since the NAME
                    // test runs first.
                    videoLink = line.replace("#cell=cf3", "")
                }

                // A pair is stored as soon as both halves are present, in either order. For
                // example, label 720 followed by a link gives one VideoUrls with 720 in its first
                // two fields and the literal m3u8 as its third.
                if (videoSub.isNotEmpty() && videoLink.isNotEmpty()) {

                    videoList.add(
                        VideoUrls(
                            videoSub,
                            videoSub,
                            "m3u8",
                            videoLink
                        )
                    )

                    videoSub = ""
                    videoLink = ""
                }

            } catch (e: Exception) {
                closeConnection(br)
                onFailure(e)
                return
            }
        }

        try {

            br.close()
            connection?.disconnect()

            // With no pairs, run reports a timeout and returns before sorting or building cookies.
            if (videoList.isEmpty()) {

                Log.i("VideoDataLinkFetcher", "video list is  empty")

                if (!DailymotionExtractor.hasManifest) {

                    resetTimer(false)

                    CoroutineScope(Dispatchers.Main).launch {
                        DailymotionTimeoutCoroutine(videoTitle)()
                    }
                }

                return
            }

            Log.i("VideoDataLinkFetcher", "video list is not empty")

        } catch (e: Exception) {
            onFailure(e)
            return
        }

        // sortVideos catches its own errors, so it sits outside the try blocks.
        sortVideos()

        try {

            // Built before the hasManifest check. A null cookie string at getCookie(url)!!
            // therefore throws here and ends in onFailure even when nothing would be posted.
            val cookiesHeader = buildCookies(true)

            if (!DailymotionExtractor.hasManifest) {

                // The success path passes true, while every failure path passes false.
                resetTimer(true)

                // The thumbnail is derived from videoId; the fallback result leaves it empty.
                val data = VideoApiData(
                    "success",
                    "dailymotion",
                    "dailymotion",
                    videoTitle,
                    "https://www.dailymotion.com/thumbnail/video/$videoId",
                    "",
                    cookiesHeader,
                    videoList
                )

                CoroutineScope(Dispatchers.Main).launch {
                    notifyVideoFound(data)
                }
            }

        } catch (e: Exception) {
            onFailure(e)
        }
    }

    /**
     * Fallback returns true once it has taken the failure over, whether or not it posted anything.
     * Only when fallback itself throws does this path post DailymotionTimeoutCoroutine3.
     */
    private fun onFailure(e: Exception) {

        Log.i("VideoDataLinkFetcher", "Exception occure ${e.message}")

        if (fallback()) return

        if (!DailymotionExtractor.hasManifest) {

            resetTimer(false)

            CoroutineScope(Dispatchers.Main).launch {
                DailymotionTimeoutCoroutine3(videoTitle)()
            }
        }
    }

    /**
     * Returns true when the list is empty (a timeout is posted unless hasManifest) or when entries
     * gathered before the error were sorted in place and posted. Returns false only if one of
     * those steps throws.
     */
    private fun fallback(): Boolean {

        try {

            if (videoList.isEmpty()) {

                if (!DailymotionExtractor.hasManifest) {

                    resetTimer(false)

                    CoroutineScope(Dispatchers.Main).launch {
                        DailymotionTimeoutCoroutine2(videoTitle)()
                    }
                }

                return true
            }

        } catch (_: Exception) {
            return false
        }

        sortVideos()

        try {

            val cookiesHeader = buildCookies(false)

            if (!DailymotionExtractor.hasManifest) {

                resetTimer(true)

                val data = VideoApiData(
                    "success",
                    "dailymotion",
                    "dailymotion",
                    videoTitle,
                    "",
                    "",
                    cookiesHeader,
                    videoList
                )

                CoroutineScope(Dispatchers.Main).launch {
                    VideoFoundCoroutine(data)()
                }
            }

        } catch (_: Exception) {
            return false
        }

        return true
    }

    // Uses dmTs/dmV1st from the query when present, otherwise the WebView cookie store
    private fun buildCookies(logCookies: Boolean): String {

        // Example: a query ending in &dmTs=123&dmV1st=abc gives ts 123 and v1st abc, so the result
        // is v1st=abc; ts=123; followed by the first pair of cookieHeader. v1st keeps everything
        // after its marker, including any later parameters.
        val ts = query.substringAfter("&dmTs=").substringBefore("&")
        val v1st = query.substringAfter("&dmV1st=")

        // substringAfter returns the whole query when the marker is missing, so a query without
        // &dmV1st= always takes the cookie-store branch. ts equals the query only when the query
        // has neither &dmTs= nor any '&'.
        val cookies = if (ts.equals(query, ignoreCase = true) ||
            v1st.equals(query, ignoreCase = true)
        ) {

            val newCookies =
                CookieManager.getInstance().getCookie(url)!!

            // Each ';'-separated piece is kept only if it contains v1st= (kept as is) or ts=
            // (wrapped as "; piece;"). For example, v1st=A; ts=B; x=C keeps v1st=A followed by ;
            // ts=B; and then the cookieHeader pair is appended.
            newCookies.split(";").joinToString("") { cookie ->

                if (logCookies) Log.i("VideoDataLinkFetcher", "new cookies: ${cookie.substringBefore("=")}")

                var newCookie = ""

                if (cookie.contains("v1st=")) newCookie += cookie
                if (cookie.contains("ts=")) newCookie += "; $cookie;"

                newCookie
            } + cookieHeader.substringBefore(";")

        } else {

            "v1st=$v1st; ts=$ts; ${cookieHeader.substringBefore(";")}"
        }

        return cookies
    }

    /**
     * Sorts with ResolutionComparator(1) and then reverses, so the final order is the comparator's
     * order backwards. A single entry only goes through reverse, and an exception leaves the list
     * as it stands.
     */
    private fun sortVideos() {

        try {

            if (videoList.size > 1) {
                videoList.sortWith(ResolutionComparator(1))
            }

            videoList.reverse()

        } catch (_: Exception) { }
    }

    /**
     * Close errors are ignored so that the disconnect and the caller's onFailure still run.
     */
    private fun closeConnection(br: BufferedReader) {
        try { br.close() } catch (_: Exception) { }
        connection?.disconnect()
    }

    /**
     * Called before each post so the shared timer is cancelled first; after it is set to null, a
     * later call leaves the timer alone.
     */
    private fun resetTimer(loading: Boolean) {

        DailymotionExtractor.isLoading = loading
        DailymotionExtractor.timeoutTimer?.cancel()
        DailymotionExtractor.timeoutTimer = null
    }
}
