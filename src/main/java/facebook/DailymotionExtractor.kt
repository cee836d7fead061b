/*
 * Resolves a Dailymotion video URL into downloadable streams by one of two routes. When the caller
 * already has a manifest link, it goes straight to parseManifest; otherwise it loads the embed
 * player page in a WebView with DailymotionWebViewClient attached. Both routes start from
 * fetchDailymotionData, which first starts a 30-second RequestTimeoutTimer and resets the shared
 * isLoading and hasManifest flags. parseManifest hands a usable link to DailymotionLinkFetcher on
 * an IO coroutine. When the link is null and hasManifest is still false, it stops the timer and
 * runs DailymotionTimeoutCoroutine on the main thread.
 */
package facebook

import android.content.Context
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

object DailymotionExtractor {
    var isLoading = false
    var hasManifest = false
    /**
     * Lateinit, so reading it before setListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoFoundListener: OnVideoLoaded
    /**
     * Holds the timer started by each fetch, so that parseManifest can cancel and clear it on the
     * null-manifest path.
     */
    var timeoutTimer: CountDownTimer? = null
    // WebView of the most recent fetch; destroyed when the next fetch starts.
    private var lastWebView: WebView? = null

    fun fetchDailymotionData(context: Context, videoUrl: String, manifestLink: String, videoTitle: String) {
        Log.i("VideoDataLinkFetcher", "get dailymotion data ")

        timeoutTimer = RequestTimeoutTimer(30000L, 1000L, 8).also { it.start() }
        this.hasManifest = false
        this.isLoading = false
        val videoId = videoUrl.substringAfter("https://www.dailymotion.com/video/").substringBefore("?")
        // Destroys the previous fetch's WebView before replacing it, so at most one stays
        // referenced here.
        lastWebView?.destroy()
        val webView = WebView(context.getApplicationContext()!!)
        lastWebView = webView
        // A non-empty link skips the embed page, and the new WebView is then never loaded.
        if (manifestLink != "") {
            parseManifest(manifestLink, videoUrl, videoTitle)
        } else {
            Log.i("VideoDataLinkFetcher", "no m3u8 file fetch again")
            val map = HashMap<String?, String?>()
            val uuid = UUID.randomUUID().toString() // Generate a random UUID
            // Each request sends a fresh random UUID as the X-Requested-With header value.
            map.put("X-Requested-With", uuid) // Set the UUID as the header value
            webView.loadUrl(
                "http://www.dailymotion.com/embed/video/" + videoId + "?queue-enable=0&ui-start-screen-info=0&endscreen-enable=0&fs=0&autoplay=1&queue-autoplay-next=0&ui-logo=0&sharing-enable=0&loop=0&ui-highlight=fff",
                map
            )

            webView.getSettings().layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
            webView.getSettings().javaScriptEnabled = true;
            webView.getSettings().pluginState = WebSettings.PluginState.ON; // Flash, etc...
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE;
            webView.settings.mediaPlaybackRequiresUserGesture = false
            webView.webViewClient = DailymotionWebViewClient(webView, videoId, videoUrl, videoTitle)
        }
    }


    fun parseManifest(manifestLink: String?, videoUrl: String, Title: String) {
        Log.i("VideoDataLinkFetcher", "parsing data videoUrl $videoUrl")
        val realTitle = Title.ifEmpty { "dailymotion-video_" + System.currentTimeMillis() }
        val data=manifestLink?.substringBefore("&dmTs")?.replace("https://www.dailymotion.com/", SiteHosts.dailymotion)
        // Unlike fetchDailymotionData, this keeps any query string after the id.
        val videoId = videoUrl.substringAfter("https://www.dailymotion.com/video/")
        val downloads = ArrayList<video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls>()
        data?.let { m3U8Data ->
            var title = ""
            CoroutineScope(Dispatchers.IO).launch {
                DailymotionLinkFetcher(
                    m3U8Data,
                    downloads,
                    manifestLink,
                    realTitle,
                    videoId
                ).run()
            }
            // Returns right after launching, so the timeout handling below runs only for a null
            // link.
            return
        }

        Log.i("VideoDataLinkFetcher", "manifest url is null")
        // Reports a timeout only if hasManifest has not been set to true since the last fetch
        // reset it.
        if (!this.hasManifest) {
            this.isLoading = false
            if (this.timeoutTimer != null) {
                this.timeoutTimer!!.cancel()
                this.timeoutTimer = null
            }
            CoroutineScope(Dispatchers.Main).launch {
                DailymotionTimeoutCoroutine(
                    realTitle
                )()
            }
        }
    }

    fun setListener(listener: OnVideoLoaded) {
        this.videoFoundListener = listener
    }
}
