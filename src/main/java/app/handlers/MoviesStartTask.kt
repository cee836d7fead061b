package app.handlers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.MoviesActivity

/**
 * Waits 500 ms, then runs the tab strip's scroll hint (DeferredActionRunnable case 21) on the main thread.
 */
suspend fun startMoviesTask(activity: MoviesActivity) {
    // The delay suspends rather than blocks; if the calling scope is cancelled during it, the
    // main-thread step never runs.
    delay(500)
    withContext(Dispatchers.Main) { callbacks.DeferredActionRunnable(activity, 21).run() }
}
