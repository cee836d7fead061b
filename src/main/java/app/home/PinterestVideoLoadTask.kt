/*
 * Publishes a Pinterest result to the fragment. A non-empty video list is wrapped in a
 * VideoApiData and the download button is enabled. An empty list instead falls back to runListTask
 * with an empty list, called on the main thread.
 */
package app.home

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

suspend fun CoroutineScope.pinterestVideoLoadTask(
    videoList: List<Any?>,
    videoId: String,
    videoTitle: String,
    videoUrl: String,
    fragment: BrowserFragment,
    paramString: String
) {

    if (videoList.isNotEmpty()) {
        Log.i("pintrest", "downloadPinterestVideo: videolist is ${videoList.size} ")

        // The cast to List<VideoUrls> is unchecked, so the elements are only type-checked when
        // they are later read.
        val videoApiData = VideoApiData(
            "success",
            "",
            "pinterest",
            videoId,
            videoTitle,
            videoUrl.toString(),
            "",
            videoList as List<VideoUrls>
        )
        fragment.searchText = paramString
        fragment.isLoading = false
        fragment.videoData = videoApiData

        // Unlike the empty branch, these fragment updates run on the caller's dispatcher, with no
        // switch to Main.
        fragment.updateDownloadButton(true)
    } else {
        Log.i("pintrest", "downloadPinterestVideo: video list ins empty ")
        withContext(Dispatchers.Main) {
            fragment.runListTask(arrayListOf())
        }
    }


}
