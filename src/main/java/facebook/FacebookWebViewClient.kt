/*
 * Starts HTML extraction when the WebView finishes loading; the shared BooleanRef makes this
 * happen only once, and FacebookPageLoadCoroutine waits off the main thread before injecting its
 * script.
 */
package facebook

import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class FacebookWebViewClient(
    private val pageLoadPending: Ref.BooleanRef,
    private val webView: WebView
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // Only the first finished page load starts the extraction.
        if (pageLoadPending.element) {
            // The flag is cleared before launching, so a repeated onPageFinished cannot start a
            // second extraction.
            pageLoadPending.element = false
            Log.i("FbExtractor", "onPageFinished: $url")
            CoroutineScope(Dispatchers.IO).launch {
                FacebookPageLoadCoroutine(webView).invoke()
            }
        }
    }

}
