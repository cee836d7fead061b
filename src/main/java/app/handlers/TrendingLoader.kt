/*
 * Waits 500 ms, then runs TrendingActivityPostTask for the activity on Dispatchers.Main through
 * CoroutineLauncher.withContext.
 */
package app.handlers

import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.TrendingActivity

class TrendingLoader(private val activity: TrendingActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The delay can be cancelled, so cancelling the calling scope during it skips the post
        // task.
        delay(500L)
        val worker = activity
        val main = Dispatchers.Main
        val coroutine = TrendingActivityPostTask(worker, null)
        CoroutineLauncher.withContext(main, coroutine)
    }
}
