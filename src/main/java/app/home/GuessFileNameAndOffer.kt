/*
 * Guesses a file name from the URL, Content-Disposition and MIME type, and takes the text after
 * its last dot as the extension (the whole name if there is no dot). It then runs the MIME-type
 * job on the main thread.
 */
package app.home

import android.webkit.URLUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun guessFileNameAndOffer(fragment: BrowserFragment, url: String, contentDisposition: String, mimeType: String) {
    val url2 = URLUtil.guessFileName(url, contentDisposition, mimeType)
    val videoExt = url2.substringAfterLast(".")
    withContext(Dispatchers.Main) {
        MimeTypeVideoCoroutine(fragment, mimeType, url, videoExt).run()
    }
}
