package app.handlers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.MoviesActivity

/**
 * Waits 500 ms, then runs the follow-up step on the main thread.
 */
suspend fun startMoviesTask(activity: MoviesActivity) {
    // The delay suspends rather than blocks; if the calling scope is cancelled during it, the
    // main-thread step never runs.
    delay(500)
    withContext(Dispatchers.Main, AnimatorEndListener(activity))
}
