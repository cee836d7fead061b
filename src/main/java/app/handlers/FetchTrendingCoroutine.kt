package app.handlers

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.MoviesActivity

/** Loads the videos for the query and hands the result, or the error, to the main thread. */
suspend fun fetchTrending(activity: MoviesActivity, query: String) {
    val moviesRef = Ref.ObjectRef<Any?>()
    try {
        // An exception from the request or from the main-thread list update goes to the failure
        // handler.
        moviesRef.element = activity.mServices.getvideos(query)
        withContext(Dispatchers.Main, MoviesListUpdateCoroutine(activity, moviesRef))
    } catch (e: Exception) {
        withContext(Dispatchers.Main, MoviesLoadFailureCoroutine(activity, e))
    }
}
