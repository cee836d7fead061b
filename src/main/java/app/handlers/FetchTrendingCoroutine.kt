package app.handlers

import app.coroutine.CoroutineLauncher
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.dataClasses.dailymotionModel.VideoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.MoviesActivity

/** Loads the videos for the query and hands the result, or the error, to the main thread. */
suspend fun fetchTrending(activity: MoviesActivity, query: String) {
    val moviesRef = Ref.ObjectRef<VideoData?>()
    try {
        // An exception from the request or from the main-thread list update goes to the failure
        // handler.
        moviesRef.element = activity.videoService.getvideos(query)
        withContext(Dispatchers.Main) { intoscr(activity, moviesRef) }
    } catch (e: Exception) {
        CoroutineLauncher.withContext(Dispatchers.Main, MoviesLoadFailureCoroutine(activity, e, null))
    }
}
