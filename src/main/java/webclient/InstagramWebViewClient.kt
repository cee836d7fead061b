/*
 * Watches each resource the hidden WebView loads for an Instagram post and copies pieces of those
 * URLs into InstagramExtractor's shared fields, then starts background lookups. Each field is
 * written only while it is still empty, so the first matching resource wins. The variables= branch
 * reads sessionReferer and lastMediaId as they stand at that moment, so an earlier branch of the
 * same call or an earlier resource must already have set them. The manifest branch has no such
 * guard: it starts an InstagramUrlFetcher for every matching resource, with the post id cut from
 * target, which must be a String.
 */
package webclient

import android.webkit.WebView
import android.webkit.WebViewClient
import facebook.InstagramExtractor
import facebook.InstagramFetchJob
import facebook.InstagramUrlFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The hidden WebView's client for an Instagram post (DelegatingWebViewClient's type 2): it reads
 * the GraphQL query ids, the media id and the media links from the resources the page loads, and
 * starts the lookups of InstagramExtractor.
 */
class InstagramWebViewClient(private val target: Any, private val type: Int) : WebViewClient() {

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)

        if (url != null) {

            // Keeps the text between "?query_hash=" and "&variables=", so
            // "...?query_hash=ab12&variables=x" gives "ab12". If the URL holds query_hash but not
            // "?query_hash=", substringAfter returns the whole URL, which is then cut at
            // "&variables=".
            if (url.contains("query_hash", ignoreCase = false) && InstagramExtractor.sessionToken.isEmpty()) {
                var startQuery = "?query_hash="
                startQuery = url.substringAfter(startQuery, url)
                startQuery = startQuery.substringBefore("&variables=")
                InstagramExtractor.sessionToken = startQuery
            }
            if (url.contains("media_id", ignoreCase = false) && InstagramExtractor.targetMediaId.isEmpty()) {
                var startQuery = "?media_id="
                startQuery = url.substringAfter(startQuery, url)
                startQuery = startQuery.substringBefore("&owner_id")
                InstagramExtractor.targetMediaId = startQuery
            }
            if (url.contains("doc_id", ignoreCase = false) && InstagramExtractor.sessionReferer.isEmpty()) {
                var startQuery = "?doc_id="
                startQuery = url.substringAfter(startQuery, url)
                startQuery = startQuery.substringBefore("&variables=")
                InstagramExtractor.sessionReferer = startQuery
            }
            // This branch runs before the variables= branch below, so a URL that feeds both has
            // already set lastMediaId when the fetch job reads it.
            if (url.contains("variables", ignoreCase = false) && InstagramExtractor.lastMediaId.isEmpty()) {
                var startQuery = "variables=%7B%22id%22%3A%"
                startQuery = url.substringAfter(startQuery, url)
                startQuery = startQuery.substringBefore("%22%2C%22")
                InstagramExtractor.lastMediaId = startQuery
            }
            if (url.contains("_n.jpg?stp=dst-jpg_e15&_nc_ht=scontent.cdninstagram.com", ignoreCase = true) && InstagramExtractor.pendingName.isEmpty()) {

                InstagramExtractor.pendingName = url

            }
            if (url.contains(".mp4", ignoreCase = true) && InstagramExtractor.pendingUrl.isEmpty()) {

                InstagramExtractor.pendingUrl = url

            }

            if (url.contains("variables=", ignoreCase = false) && InstagramExtractor.sessionCookie.isEmpty()) {
                val startQuery = "variables="
                val str = url.substringAfter(startQuery, url)

                InstagramExtractor.sessionCookie = str
                // onLoadResource runs on the UI thread, so the fetch job is started on the IO
                // dispatcher in a fresh scope that is not tied to the view.
                CoroutineScope(Dispatchers.IO).launch {
                    InstagramFetchJob(
                        InstagramExtractor.sessionReferer,
                        str,
                        InstagramExtractor.lastMediaId
                    )()
                }

            }

            if (url.contains("https://static.cdninstagram.com/btmanifest", ignoreCase = true)) {

                val pageUrl = target as String

                val id = if (pageUrl.contains("https://www.instagram.com/reel/", ignoreCase = true)) {
                    pageUrl.substringAfter("https://www.instagram.com/reel/", pageUrl).substringBefore("/?").substringBefore("/")
                } else {
                    pageUrl.substringAfter("https://www.instagram.com/p/", pageUrl).substringBefore("/?").substringBefore("/")
                }

                CoroutineScope(Dispatchers.IO).launch { InstagramUrlFetcher(id)() }
            }
        }
    }
}
