/*
 * Waits 200 ms, then runs playerExitNavigation on the main thread; cancelling during the wait
 * skips the navigation.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedPlayerExit(activity: FragmentActivity) {
    delay(200)
    withContext(Dispatchers.Main) {
        playerExitNavigation(activity)
    }
}
