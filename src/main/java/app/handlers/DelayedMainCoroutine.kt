package app.handlers

import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.MainActivity

class DelayedMainCoroutine(
    val activity: MainActivity
) {

    /**
     * Startup work starts 500 ms after this call and runs on the main dispatcher.
     */
    suspend fun run() {
        CoroutineLauncher.delay(500L)
        withContext(Dispatchers.Main) { activity.MainStartupCoroutine() }
    }

}
