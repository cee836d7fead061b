package app.handlers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.TrendingActivity

suspend fun loadTrendingCoroutine(activity: TrendingActivity) {
    // Waits 500 ms, then queues the tab strip's scroll hint on Main.
    delay(500)
    withContext(Dispatchers.Main) {
        activity.binding.moviesRecyclerView.post(TrendingRunnable(activity, 1))
    }
}
