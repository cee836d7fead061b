/*
 * Suspends its caller without blocking a thread, then runs the rating task through
 * CoroutineLauncher on Dispatchers.Main, passing null as its last argument.
 */
package app.handlers

import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import app.coroutine.CoroutineLauncher

// Coroutine: wait 600ms then delegate to RateFiveStarsTask
suspend fun delayedLaunchCoroutine(ref: AlertDialog, settings: BaseActivity) {
    delay(600L)
    CoroutineLauncher.withContext(Dispatchers.Main, RateFiveStarsTask(ref, settings, null))
}
