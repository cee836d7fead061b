/*
 * Fetches trending videos: it shows the shimmer on the main thread, then calls the API with a
 * string resource as the authorization value. The result, null included, goes to
 * updateTrendingList on the main thread.
 */
package app.drarivo

import android.util.Log
import app.config2.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVo

suspend fun loadTrendingDataRequest(fragment: ShotsForYouFragment) {

    withContext(Dispatchers.Main) { showShimmer(fragment) }

    try {
        val getVideosURL = AppConfig.apiBaseUrl + "gettrendingvideos/500"
        val authorization = fragment.getResources().getString(R.string.download_activity_url)
        // If apiService is null, the !! throws here, and the catch handles it like a failed
        // request by calling reloadTrendingDataOnMain.
        val drariVo: DrariVo? = fragment.apiService!!.getvideos(getVideosURL, authorization)

        withContext(Dispatchers.Main) { updateTrendingList(drariVo, fragment) }
    } catch (e: Exception) {

        e.printStackTrace()
        Log.i("data", "loadTrendingData catch: ${e.printStackTrace()}")
        withContext(Dispatchers.Main) { reloadTrendingDataOnMain(fragment) }
    }

}
