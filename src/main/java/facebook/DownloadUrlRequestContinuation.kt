package facebook

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadVideo.postDownloadURL.PostDownloadURL

/**
 * Requests a download task for [videoUrl]; any failure ends in the poller's error handling.
 */
suspend fun requestDownloadUrl(videoUrl: String) {
    // Every thrown error, including network failures, falls through to onError; the success paths
    // return before it.
    try {
        val downloadURL = PostDownloadURL(videoUrl, "info")

        val response = facebook.DownloadUrlPoller.apiService.requestDownloadURL(
            SiteHosts.saveTheVideo + "tasks",
            downloadURL
        )
        // A task that is not completed is polled by its id. An empty id leaves nothing to poll, so
        // it is treated as an error.
        if (!response.state.contains("completed", true)) {
            if (response.id.length > 0) {
                facebook.DownloadUrlPoller.pollDownloadUrl(response.id)
            } else {
                facebook.DownloadUrlPoller.notifyDownloadUrlFailed()
            }
            return
        }

        // A completed task is requested again, and that second response is saved on the main
        // thread, where the poller's listener receives it.
        val againResponse = facebook.DownloadUrlPoller.apiService.requestDownloadURLAgain(
            SiteHosts.saveTheVideo + "tasks",
            downloadURL
        )
        withContext(Dispatchers.Main) {
            facebook.DownloadUrlPoller.timeoutTimer?.cancel()
            facebook.DownloadUrlPoller.pendingListener.onDownloadUrl(againResponse)
        }
        return
    } catch (error: Throwable) {
    }
    facebook.DownloadUrlPoller.notifyDownloadUrlFailed()
}
