/*
 * Suspends for 200 ms, then invokes a PlayerExitLambda for the activity on the main dispatcher.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedActivityCheck(activity: FragmentActivity) {
    delay(200)
    withContext(Dispatchers.Main) { PlayerExitLambda(activity)() }
}
