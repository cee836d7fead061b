package app.handlers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.PremiumActivity

internal class PremiumActivityDelayedLoad(private val activity: PremiumActivity) {


    /**
     * Waits one second, then starts the intro animation on the main thread.
     */
    suspend fun run() {
            delay(1000L)
            withContext(Dispatchers.Main, PremiumIntroAnimationCoroutine(activity))
    }

}
