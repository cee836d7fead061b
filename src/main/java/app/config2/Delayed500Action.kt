/*
 * Waits 500 ms, then runs MainActivityTrackCoroutineB(2, null) on the main dispatcher as a suspend
 * block with the current scope as receiver.
 */
package app.config2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayed500Action() {
    delay(500)
    withContext(Dispatchers.Main) {
        (MainActivityTrackCoroutineB(2, null) as suspend CoroutineScope.() -> Any?)(this)
    }
}
