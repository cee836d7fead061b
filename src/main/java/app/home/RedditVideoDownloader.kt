/*
 * Builds a VideoApiData record for a Reddit video URL on the IO dispatcher, stores it with
 * isLoading and searchText on the BrowserFragment, then calls back on the main thread. The
 * fragment state is always written before the main-thread callback, so onRedditVideoReady or
 * onRedditVideoFailed can read the stored result.
 */
package app.home

import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * Handles Reddit video downloads. URLs containing "DASH_" are treated as DASH
 * streams and offered separate 360/480/720 quality choices built from the part
 * before "DASH_"; other Reddit URLs are offered as a single 360 download.
 */
fun BrowserFragment.downloadRedditVideo(title: String, url: String) = lifecycleScope.launch(Dispatchers.IO) {
    try {
        val urlList: ArrayList<VideoUrls> = ArrayList()
        if (url.contains("DASH_", ignoreCase = true)) {
            // Everything before the first "DASH_" is kept, so "v/abc/DASH_1080.mp4" gives the base
            // "v/abc/", and the entries below become "v/abc/DASH_360.mp4" and so on; anything
            // after the marker is dropped.
            val baseUrl = url.substringBefore("DASH_")
            urlList.add(VideoUrls("360 ", "360 ", "mp4", "${baseUrl}DASH_360.mp4"))
            urlList.add(VideoUrls("480 ", "480 ", "mp4", "${baseUrl}DASH_480.mp4"))
            urlList.add(VideoUrls("720 ", "720 ", "mp4", "${baseUrl}DASH_720.mp4"))

            val videoData = VideoApiData(
                "success",
                "",
                "reddit",
                title,
                url,
                "",
                "",
                urlList
            )
            Log.i("redditreddit", "downloadRedditVideo: $videoData")
            isLoading = false
            // Only the DASH branch keeps the original URL in searchText; the single-quality branch
            // clears it.
            searchText = url
            this@downloadRedditVideo.videoData = videoData
            withContext(Dispatchers.Main) {
                onRedditVideoReady()
            }
        } else {
            urlList.add(VideoUrls("360 ", "360 ", "mp4", url))

            val videoData = VideoApiData(
                "success",
                "",
                "reddit",
                title,
                url,
                "",
                "",
                urlList
            )
            Log.i("redditreddit", "downloadRedditVideo: $videoData")
            isLoading = false
            searchText = ""
            this@downloadRedditVideo.videoData = videoData
            withContext(Dispatchers.Main) {
                onRedditVideoReady()
            }
        }
    } catch (e: Throwable) {
        // Any Throwable, including one from building the entries, clears the stored result and
        // reports failure on the main thread.
        isLoading = false
        searchText = ""
        videoData = null
        withContext(Dispatchers.Main) {
            onRedditVideoFailed()
        }
    }
}
