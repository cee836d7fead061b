/*
 * Turns a vimeo.com page link into a VideoApiData. It calls the config endpoint through
 * fragment.vimeoApi, collects the urls of the progressive files, orders them and passes the result
 * to VideoDownloadStarter. Failures are reported through handlers run on the main thread, and each
 * is followed by a return.
 */
package app.download.ui2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import app.ui.layout.ItemComparator
import app.config2.AppConfig
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import video.downloader.fastdownloader.download.dataClasses.vimeomodel.VimeoVideoData

// Resolves a vimeo.com link through its config endpoint and passes the MP4 urls on.
suspend fun fetchVimeoVideos(
    input: String,
    fragment: DownloadingVideosFragment,
    randomFileName: String,
    globalFilePath: String
) {
    val vimeoRegex = Regex("https://vimeo.com/\\d+")
    // The check is a case-insensitive substring test, so the prefix may appear anywhere in the
    // input. Otherwise VimeoMismatchHandler runs and nothing is requested.
    if (!input.contains("https://vimeo.com/", ignoreCase = true)) {
        withContext(Dispatchers.Main) { VimeoMismatchHandler(fragment, null).invokeSuspend(Unit) }
        return
    }

    val videoId = input.split("/").last() as String?
    var response: Response<VimeoVideoData>? = null
    try {
        val url = AppConfig.VIMEO_CONFIG_URL + videoId + "/config"
        response = fragment.vimeoApi.extractVimeoVideoUrls(url)
    } catch (e: Exception) {
        e.printStackTrace()
        withContext(Dispatchers.Main) { ExtractionErrorHandler(e, fragment, null).invokeSuspend(Unit) }
        return
    }

    // Retrofit gives a null body for a non-successful response, so an HTTP error lands here as
    // well as an empty body.
    val vimeoData = response?.body()
    if (vimeoData == null) {
        try {
            withContext(Dispatchers.Main) { ShowToastOnFailure(fragment, null).invokeSuspend(Unit) }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) { ExtractionErrorHandler(e, fragment, null).invokeSuspend(Unit) }
        }
        return
    }

    val urlList = ArrayList<VideoUrls>()
    try {
        // A non-null top-level title is treated as a failure and reported with
        // DownloadFailureToast.
        if (vimeoData.getTitle() != null) {
            withContext(Dispatchers.Main) { DownloadFailureToast(fragment, null).invokeSuspend(Unit) }
            return
        }
        for (files_progressive in vimeoData.getRequest().getFiles().getProgressive()) {
            var custom_quality = ""
            // A quality such as "720p" becomes "720 " for both label fields, a null quality
            // becomes an empty label, and files without a url are skipped.
            custom_quality = files_progressive.getQuality() ?: ""
            if (files_progressive.getUrl() != null) {
                urlList.add(
                    VideoUrls(
                        custom_quality.replace("p", " ", ignoreCase = true),
                        custom_quality.replace("p", " ", ignoreCase = true),
                        "mp4",
                        files_progressive.getUrl()
                    )
                )
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        withContext(Dispatchers.Main) { ExtractionErrorHandler(e, fragment, null).invokeSuspend(Unit) }
        return
    }

    try {
        if (urlList.size > 1) {
            urlList.sortWith(ItemComparator(11))
        }
        // The list is reversed after sorting, so the final order is the opposite of
        // ItemComparator(11). Errors here are ignored and the list is kept as it is.
        urlList.reverse()
    } catch (e: Exception) {
    }

    try {
        var title: String? = ""
        // A missing title, thumbnail base or duration falls back to an empty string.
        title = vimeoData.getVideo().getTitle() ?: ""
        var thumbnall = ""
        thumbnall = vimeoData.getVideo().getThumbs().getBase() ?: ""
        var duration = ""
        duration = vimeoData.getVideo().getDuration() ?: ""
        val videoApiData = VideoApiData(
            "success", "", "vimeo",
            title, thumbnall, duration, "", urlList
        )
        withContext(Dispatchers.Main) {
            VideoDownloadStarter(
                fragment,
                videoApiData,
                input,
                randomFileName,
                globalFilePath, null).invokeSuspend(Unit)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        withContext(Dispatchers.Main) { ExtractionErrorHandler(e, fragment, null).invokeSuspend(Unit) }
        return
    }
}
