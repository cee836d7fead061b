package app.handlers

import app.coroutine.CoroutineLauncher
import video.downloader.fastdownloader.download.activities.MainActivity

class DelayedMainCoroutine(
    val activity: MainActivity
) {

    /**
     * Startup work starts 500 ms after this call and runs in the Ha.q_2.a context.
     */
    suspend fun run() {
        CoroutineLauncher.delay(500L)
        CoroutineLauncher.switchContext(
            Ha.q_2.a,
            MainStartupCoroutine(
                activity,
                null,
            ),
        )
    }

}
