package app.handlers

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.TrendingActivity

suspend fun trendingVideoLoadCoroutine(activity: TrendingActivity, query: String) {
    // Any Exception from the fetch goes to trendingLoadFailedTask on the main thread instead of
    // propagating.
    try {
        val result = Ref.ObjectRef<Any?>()
        result.element = activity.mServices.getvideos(query)
        withContext(Dispatchers.Main) { trendingDataLoader(activity, result) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { trendingLoadFailedTask(activity, e) }
    }
}
