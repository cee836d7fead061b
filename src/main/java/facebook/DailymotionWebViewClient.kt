/*
 * Checks each loaded resource URL against two manifest prefixes, ignoring case. On a match it
 * passes the URL with mainUrl and m3u8Url to DailymotionExtractor.parseManifest, then pauses and
 * destroys the WebView it was given. Every other request falls through to the default
 * WebViewClient handling.
 */
package facebook

/**
 * Watches the loaded resources for a Dailymotion manifest link and blocks
 * requests to google and facebook hosts.
 */
class DailymotionWebViewClient(
    private val webView: android.webkit.WebView,
    private val videoType: String,
    private val mainUrl: String?,
    private val m3u8Url: String?
) : android.webkit.WebViewClient() {

    override fun onLoadResource(view: android.webkit.WebView?, url: String?) {
        super.onLoadResource(view, url)
        if (url != null && (url.contains("https://www.dailymotion.com/cdn/manifest/video/", ignoreCase = true)
            || url.contains("https://cdndirector.dailymotion.com/cdn/manifest/video/", ignoreCase = true))
        ) {
            android.util.Log.i(
                "VideoDataLinkFetcher",
                "manifest link finded:video is --> $videoType=======> $url "
            )
            // Both !! throw NullPointerException if mainUrl or m3u8Url is null.
            facebook.DailymotionExtractor.parseManifest(url, mainUrl!!, m3u8Url!!)
            webView.onPause()
            webView.destroy()
        }
    }

    override fun shouldInterceptRequest(
        view: android.webkit.WebView?,
        url: String?
    ): android.webkit.WebResourceResponse? {
        // The match is case-sensitive and looks anywhere in the URL, query included. A null url
        // throws here.
        if (url!!.contains("google", ignoreCase = false) || url.contains("facebook", ignoreCase = false)) {
            return android.webkit.WebResourceResponse(
                "text/plain", "UTF-8",
                java.io.ByteArrayInputStream("".toByteArray())
            )
        }
        return super.shouldInterceptRequest(view, url)
    }

}
