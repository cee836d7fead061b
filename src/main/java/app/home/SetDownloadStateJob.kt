/*
 * Records a video lookup's outcome on the fragment, then runs the matching loading lambda on the
 * main thread. A non-empty list stores thumb in searchText and keeps the video data before
 * EnableLoadingOne runs. An empty list clears both before DisableLoadingOne runs. isLoading is set
 * to false in either case.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

suspend fun BrowserFragment.setDownloadStateJob(videoList: List<VideoUrls>, thumb: String, videoData: VideoApiData) {
    if (videoList.isNotEmpty()) {
        searchText = thumb
        isLoading = false
        this.videoData = videoData as VideoApiData?
        withContext(Dispatchers.Main) {EnableLoadingOne(this@setDownloadStateJob, null).invoke(this, null)  }
    } else {
        searchText = ""
        isLoading = false
        this.videoData = null
        withContext(Dispatchers.Main) { DisableLoadingOne(this@setDownloadStateJob, null).invoke(this, null) }
    }
}
