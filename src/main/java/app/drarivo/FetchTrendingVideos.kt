/*
 * Coroutine body that ShotsTrendingFragment launches on Dispatchers.IO. It requests the trending
 * list, then switches to the main thread to render the response or show the error state.
 */
package app.drarivo

import app.config2.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.R

class FetchTrendingVideos(private val fragment: ShotsTrendingFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val url = AppConfig.baseUrl + "gettrendingvideos/500"
            val accessKey = fragment.resources.getString(R.string.apikey)
            val response = fragment.hotVideoService.getvideos(url, accessKey)
            withContext(Dispatchers.Main) { UpdateTrendingShortsContinuation(fragment, response).update() }
        } catch (e: Throwable) {
            // Any failure in the key lookup or the request lands here and shows the no-internet
            // panel in place of the shimmer.
            withContext(Dispatchers.Main, TrendingErrorUpdate(fragment))
        }
    }
}
