/*
 * Runs FinishInstagramTask on the main thread, waits 400 ms, and then shows the inner interstitial
 * through InstagramDialogCoroutine, also on the main thread, in that order.
 */
package app.download.ui

import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity

internal class InstagramStartupCoroutine(
    private val activity: InstagramActivity,
) {
    suspend fun run() {
        CoroutineLauncher.withContext(Dispatchers.Main, FinishInstagramTask(activity, null))
        delay(400L)
        withContext(Dispatchers.Main) {
            InstagramDialogCoroutine(activity).run()
        }
    }
}
