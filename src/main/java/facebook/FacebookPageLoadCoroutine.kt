/*
 * Three seconds after it is invoked, it injects JavaScript on the main thread, which WebView calls
 * require, to pass the page's html inner markup to the mJava bridge.
 */
package facebook

import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class FacebookPageLoadCoroutine(private val webView: WebView) {

    suspend operator fun invoke() {
        delay(3000)
        withContext(Dispatchers.Main) {
            // WebViewHtmlTask's step: the page hands its markup to FbExtractor.getHTML.
            webView.loadUrl("javascript:window.mJava.getHTML(document.getElementsByTagName('html')[0].innerHTML);")
        }
    }
}
