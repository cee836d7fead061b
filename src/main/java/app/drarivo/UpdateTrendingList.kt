/*
 * Applies an API result. A non-empty list replaces the fragment's videos and is shown. An empty
 * list calls retryTrendingSuspend, and a null result calls refreshTrendingAlt; both rerun loadData
 * on the main dispatcher.
 */
package app.drarivo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVo

suspend fun updateTrendingList(videos: DrariVo?, fragment: ShotsForYouFragment) {
    if (videos != null) {
        if (videos.data.isNotEmpty()) {
            fragment.videos.clear()
            fragment.videos.addAll(videos.data)
            ShotsForYouFragment.showVideos(fragment)
        } else withContext(Dispatchers.Main) { retryTrendingSuspend(fragment) }
    } else withContext(Dispatchers.Main) { refreshTrendingAlt(fragment) }
}
