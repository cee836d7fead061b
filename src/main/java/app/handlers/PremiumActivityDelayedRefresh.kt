/*
 * Waits one second, then runs PremiumStartAnimationCoroutine on the main dispatcher.
 */
package app.handlers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import app.coroutine.CoroutineLauncher
import video.downloader.fastdownloader.download.activities.PremiumActivity

internal class PremiumActivityDelayedRefresh(private val activity: PremiumActivity) {

    suspend fun run() {
        // A cancellation during the wait skips the animation step.
        delay(1000L)
        CoroutineLauncher.withContext(Dispatchers.Main, PremiumStartAnimationCoroutine(activity, null))
    }

}
