/*
 * Waits 400 ms, then runs MainActivityTrackCoroutineD(2, null) on the main dispatcher as a suspend
 * block with the current scope as receiver.
 */
package app.config2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayed400ActionN() {
    delay(400)
    withContext(Dispatchers.Main) {
        (MainActivityTrackCoroutineD(2, null) as suspend CoroutineScope.() -> Any?)(this)
    }
}
