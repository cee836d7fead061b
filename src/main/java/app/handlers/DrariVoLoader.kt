/*
 * Fetches a video list for HotVideoPlayer. StartHotVideoShimmerTask runs on the main dispatcher
 * first, and then the request runs in the caller's context. The result, or null after any
 * exception, is handed to loadDrariVoCoroutine back on the main thread, so that step runs on both
 * success and failure.
 */
package app.handlers

import android.util.Log
import app.config2.AppConfig
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.HotVideoPlayer

suspend fun loadDrariVo(player: HotVideoPlayer) {
    CoroutineLauncher.withContext(Dispatchers.Main, StartHotVideoShimmerTask(player, null))

    try {
        // The tag test is a substring match that ignores case, so a tag such as "football" also
        // selects the trending endpoint.
        val url = if (HotVideoPlayer.selectedTag.contains("all", true)) {
            AppConfig.drariVoBaseUrl + "gettrendingvideos/300"
        } else {
            AppConfig.drariVoBaseUrl + "getvideosbycategory/" + HotVideoPlayer.selectedTag + "/400"
        }

        val details = player.drariVoService.getvideos(
            url,
            player.getResources().getString(R.string.apikey)
        )

        withContext(Dispatchers.Main) {
            loadDrariVoCoroutine(details, player)
        }

    } catch (e: Exception) {
        e.printStackTrace()

        Log.i("data", "loadTrendingData catch: $e")

        withContext(Dispatchers.Main) {
            loadDrariVoCoroutine(null, player)
        }
    }
}
