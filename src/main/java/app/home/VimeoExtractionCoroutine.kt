/*
 * Fetches the Vimeo player config for a vimeo.com page URL and turns its progressive files into a
 * quality list for the fragment. Non-Vimeo URLs, empty responses, responses carrying a top-level
 * title and thrown exceptions each go to a different reset coroutine on the main thread. On
 * success the list is sorted, reversed and handed to ApplyVideoDataCoroutine together with a
 * VideoApiData model.
 */
package app.home

import android.util.Log
import app.config2.AppConfig
import app.ui.layout.ItemComparator
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.api.vimeoApi.RetrofitServiceForVimeoApi
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class VimeoExtractionCoroutine(
    private val fragment: BrowserFragment,
    private val url: String
) {



    suspend fun run() {
        if (!url.startsWith("https://vimeo.com/", ignoreCase = true)) {
            withContext(Dispatchers.Main) { ResetStateFinalCoroutine(fragment, null).invokeSuspend(Unit) }
            return
        }
        val vimeoId: String? = Logger.getOrNull(3, url.split("/")) as String?
        try {
            val fullUrl = AppConfig.VIMEO_CONFIG_BASE_URL + vimeoId + "/config"
            val ds = fragment.dispatcherLazy.value as RetrofitServiceForVimeoApi
            val resp = ds.extractVimeoVideoUrls(fullUrl)
            Log.i("viemo", "vimeoExtraction:result ${resp?.body()} ")
            // A null response or a null body resets the state and stops here.
            val vimeoResponse = resp?.body() ?: run {
                withContext(Dispatchers.Main) { ResetStateCoroutine(fragment, null).invokeSuspend(Unit) }
                return
            }
            if (vimeoResponse.title != null) {
                withContext(Dispatchers.Main) { ClearPendingStateCoroutine(fragment, null).invokeSuspend(Unit) }
                return
            }
            val list = ArrayList<VideoUrls>()
            vimeoResponse.request.files.progressive.forEach { prog ->
                val h = prog.quality ?: ""
                val u = prog.url
                if (u != null) {
                    // Each p, in either case, becomes a space, so "720p" turns into "720 ".
                    // Entries without a URL are dropped.
                    list.add(VideoUrls(h.replace("p", " ", ignoreCase = true), h.replace("p", " ", ignoreCase = true), "mp4", u))
                }
            }
            // Sorting and reversing are best effort, and an exception leaves the list in whatever
            // order it has reached.
            try {
                if (list.size > 1) {
                    list.sortWith(ItemComparator(16))
                }
                list.reverse()
            } catch (e: Exception) {}
            // A missing title, thumbnail base or duration falls back to "Vimeo_video" or an empty
            // string.
            val dataModel = VideoApiData(
                "success", "", "vimeo",
                vimeoResponse.video.title ?: "Vimeo_video",
                vimeoResponse.video.thumbs.base ?: "",
                vimeoResponse.video.duration ?: "", "", list
            )
            withContext(Dispatchers.Main) {
                ApplyVideoDataCoroutine(list, fragment, url, dataModel, null).invokeSuspend(Unit)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i("viemo", "vimeoExtraction:error ${e.message} ")
            withContext(Dispatchers.Main) { ResetStateAltCoroutine(fragment, null).invokeSuspend(Unit) }
        }
    }
}
