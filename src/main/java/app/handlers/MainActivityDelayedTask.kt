/*
 * Waits 1.5 seconds without blocking the thread, then runs MainIntentHandlerCoroutine with a null
 * second argument on the main dispatcher through CoroutineLauncher.
 */
package app.handlers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import app.coroutine.CoroutineLauncher
import video.downloader.fastdownloader.download.activities.MainActivity

internal class MainActivityDelayedTask(private val activity: MainActivity) {
    suspend fun run() {
        delay(1500)
        CoroutineLauncher.withContext(Dispatchers.Main, MainIntentHandlerCoroutine(activity, null))
    }
}
