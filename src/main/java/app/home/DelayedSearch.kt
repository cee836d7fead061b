/*
 * Waits 500 ms, then runs SearchTrendsAction for the query on the main thread.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun delayedSearch(fragment: BrowserFragment, query: String) {
    kotlinx.coroutines.delay(500)
    withContext(Dispatchers.Main) {
        SearchTrendsAction(fragment, query, null).invoke(this, null)
    }
}
