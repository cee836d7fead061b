/*
 * Suspends for 200 ms, then calls openPlayerScreen with the activity on the main dispatcher.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedOpenPlayer(fragment: FragmentActivity) {
    delay(200)
    withContext(Dispatchers.Main) { openPlayerScreen(fragment) }
}
