/*
 * Turns a video page URL into download options. It takes the id after "/v/" and fetches metadata
 * through the Retrofit service held in fragment.coroutineLazy. It builds one mp4 entry for each
 * non-empty quality URL, plus an optional mp3 entry, and hands the list with a VideoApiData
 * summary to setDownloadStateJob on the main thread. A null response or any exception clears
 * searchText, isLoading and videoData, then runs one of the DisableLoading actions on the main
 * thread.
 */
package app.home

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.PlayUrVideoData
import video.downloader.fastdownloader.download.api.playUrApi.RetrofitServiceForPlayUrVideos
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

suspend fun videoUrlFetcher(fragment: BrowserFragment, url: String) {
    try {
        // For example, a URL ending in /v/abc?x=1 gives the id abc. Without "/v/", substringAfter
        // returns the whole URL, and without "?", substringBefore keeps everything.
        val id = url.substringAfter("/v/").substringBefore("?")
        val apiUrl = "https://api.playeur.com/v1/videos/$id"
        Log.i("playeurScrapper", "downloadPinterestVideo: $apiUrl")
        val data: PlayUrVideoData? =
            (fragment.coroutineLazy.value as RetrofitServiceForPlayUrVideos).getvideos(apiUrl)
        Log.i("playeurScrapper", "downloadPinterestVideo: result ===> $data")
        if (data == null) {
            fragment.searchText = ""
            fragment.isLoading = false
            fragment.videoData = null
            withContext(Dispatchers.Main) {
                DisableLoadingThree(fragment, null).invoke(this, null)
            }
            return
        }
        try {
            val urlsList = ArrayList<VideoUrls>()
            // The order here sets the list order, lowest quality first. Each quality label fills
            // both of the first two VideoUrls fields.
            val qualities = listOf(
                "144p" to data.videos.video_144p_url,
                "240p" to data.videos.video_240p_url,
                "360p" to data.videos.video_360p_url,
                "480p" to data.videos.video_480p_url,
                "720p" to data.videos.video_720p_url,
                "1080p" to data.videos.video_1080p_url
            )
            qualities.forEach { (quality, videoUrl) ->
                if (videoUrl != null && videoUrl.isNotEmpty()) {
                    urlsList.add(
                        VideoUrls(
                            quality, quality, "mp4", videoUrl
                        )
                    )
                }
            }
            try {
                val mp3Url = data.audio.mp3_url
                // The literal string "null" is rejected along with the empty string. The
                // surrounding catch means a failure while reading the audio part still leaves the
                // video list intact.
                if (mp3Url != null && mp3Url != "" && mp3Url != "null") {
                    urlsList.add(
                        VideoUrls(
                            "Audio", "Audio", "mp3", mp3Url
                        )
                    )
                }
            } catch (e: Exception) {
                // The audio track is optional
            }
            // Falls back to preview_image_url only when the 360p preview is empty.
            val previewUrl = if (data.preview_image_360p_url.isEmpty()) {
                data.preview_image_url
            } else {
                data.preview_image_360p_url
            }
            val videoApiData = VideoApiData(
                "success", "", "playur", data.title, previewUrl,
                data.duration.toString(), "", urlsList
            )
            withContext(Dispatchers.Main) {
                fragment.setDownloadStateJob(
                    urlsList, url, videoApiData
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            fragment.searchText = ""
            fragment.isLoading = false
            fragment.videoData = null
            withContext(Dispatchers.Main) {
                DisableLoadingTwo(fragment, null).invoke(this, null)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        fragment.searchText = ""
        fragment.isLoading = false
        fragment.videoData = null
        withContext(Dispatchers.Main) {
            DisableLoadingFour(fragment, null).invoke(this, null)
        }
    }
}
