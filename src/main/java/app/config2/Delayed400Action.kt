/*
 * Waits 400 ms, then runs MainActivityTrackCoroutineA(2, null) on the main dispatcher as a suspend
 * block with the current scope as receiver.
 */
package app.config2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayed400Action() {
    delay(400)
    withContext(Dispatchers.Main) {
        (MainActivityTrackCoroutineA(2, null) as suspend CoroutineScope.() -> Any?)(this)
    }
}
