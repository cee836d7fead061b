/*
 * Waits 300 ms, then calls openTabsOnExit on the main thread; cancelling the coroutine during the
 * wait keeps the tabs screen from opening.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedTabsOpen(activity: FragmentActivity, fragment: BrowserFragment) {
    delay(300)
    withContext(Dispatchers.Main) {
        openTabsOnExit(activity, fragment)
    }
}
