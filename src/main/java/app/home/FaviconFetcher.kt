/*
 * Builds a favicon lookup URL for a page and runs ShareLinkCoroutine with it on the main thread.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FaviconFetcher(private val dialog: BrowserFragment, private val url: String, private val title: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val faviconUrl: String = "https://www.google.com/s2/favicons?sz=64&domain_url=$url"
        withContext(
                Dispatchers.Main,
                ShareLinkCoroutine(dialog, url, title, faviconUrl)
        )
    }
}
