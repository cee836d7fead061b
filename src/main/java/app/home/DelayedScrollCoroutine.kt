/*
 * Waits half a second, then runs PostScrollCoroutine on the main thread to queue a deferred scroll
 * action.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedScrollCoroutine(
    private val fragment: BrowserFragment
) {

    suspend fun run() {
        delay(500)
        withContext(Dispatchers.Main) {
            PostScrollCoroutine(fragment).run()
        }
    }
}
