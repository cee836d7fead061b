package facebook

import android.view.View
import android.content.Context
import android.os.CountDownTimer
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Extracts video/image download links from a Facebook post URL by:
 *  1. Loading the page in a hidden WebView with a desktop user-agent.
 *  2. Receiving the page HTML through [getHTML].
 *  3. Parsing the HTML on a background coroutine to find image, HD and SD video URLs.
 *
 * Call [extract] with the target Facebook URL, a fallback video URL and the titles.
 */
object FbExtractor {

    var pendingListener: VideoCallback? = null
    val videoFoundListener: VideoCallback get() = pendingListener!!

    var backupUrls: String = ""
    var titles: String     = ""
    var finished: Boolean  = false
    var active: Boolean    = false

    var timer: CountDownTimer? = null

    // WebView of the most recent extraction; destroyed when the next extraction starts.
    private var lastWebView: WebView? = null

    // ------------------------------------------------------------------
    // Extraction entry-point
    // ------------------------------------------------------------------

    fun extract(
        context: Context,
        url: String,
        backupUrls: String,
        titles: String
    ) {
        Log.i(TAG, "getHTML: post url = $url")
        this.backupUrls = backupUrls
        this.titles     = titles

        // This is a 20-second timeout that ticks once a second. It is cancelled once the HTML has
        // been handled.
        timer = RequestTimeoutTimer(
            20000L, 1000L,
            2
        ).start()

        // The flag starts true and is shared with the WebViewClient, which receives it below.
        val pageLoadedFlag = Ref.BooleanRef().also { it.element = true }

        // All state lives in this object, so a new extraction overwrites the URLs, titles, flags
        // and timer of any earlier one.
        active   = false
        finished = false

        // The application context keeps the WebView from holding on to the caller's Activity.
        lastWebView?.destroy()
        val webView = WebView(context.applicationContext)
        lastWebView = webView
        with(webView) {
            clearCache(true)
            clearHistory()
            loadUrl(url)
            // Page scripts reach getHTML through the name "mJava".
            addJavascriptInterface(this@FbExtractor, "mJava")
            settings.userAgentString =
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) " +
                "AppleWebKit/537.36 (KHTML, like Gecko) " +
                "Chrome/76.0.3809.132 Safari/537.36"
            settings.javaScriptEnabled       = true
            settings.cacheMode               = 2
            settings.pluginState             = WebSettings.PluginState.ON
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.mediaPlaybackRequiresUserGesture      = false
            webViewClient = FacebookWebViewClient(pageLoadedFlag, webView)
        }
    }

    // ------------------------------------------------------------------
    // JavaScript callback – called from WebView JS thread
    // ------------------------------------------------------------------

    @JavascriptInterface
    fun getHTML(html: String?) {
        Log.i(TAG, "getHTML: parse data ")
        // Bridge calls arrive on a WebView background thread. Parsing runs on IO, and fbHtmlParse
        // switches to Main for its callbacks. The scope is not tied to any lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            fbHtmlParse(html)
        }
    }

    private const val TAG = "FbExtractor"
}
