package app.handlers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.TrendingActivity

suspend fun loadTrendingCoroutine(activity: TrendingActivity) {
    // Waits 500 ms, then updates the trending screen on Main.
    delay(500)
    withContext(Dispatchers.Main) {
        updateTrendingCoroutine(activity)
    }
}
