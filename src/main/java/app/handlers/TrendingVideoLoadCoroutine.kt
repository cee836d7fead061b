/*
 * Fetches videos for a query from the trending activity's API and hands them to the screen on the
 * main thread. The fetch runs in the caller's context. Any Exception from the fetch or from the
 * screen update is passed to TrendingLoadFailedTask on the main thread instead.
 */
package app.handlers

import app.coroutine.CoroutineLauncher
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.dataClasses.dailymotionModel.VideoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.TrendingActivity

suspend fun trendingVideoLoadCoroutine(activity: TrendingActivity, query: String) {
    try {
        val result = Ref.ObjectRef<VideoData?>()
        result.element = activity.videoApi.getvideos(query)
        withContext(Dispatchers.Main) { applyTrendingData(activity, result) }
    } catch (e: Exception) {
        CoroutineLauncher.withContext(Dispatchers.Main, TrendingLoadFailedTask(activity, e, null))
    }
}
