package app.handlers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * Waits 600 ms, then runs [returnToHomeTab] for the activity on the main dispatcher.
 */
internal suspend fun delayedStartCoroutine(activity: MainActivity) {
    // The wait is cancellable; if the coroutine is cancelled first, the nav item is never
    // selected.
    delay(600L)
    withContext(Dispatchers.Main) { returnToHomeTab(activity) }
}
