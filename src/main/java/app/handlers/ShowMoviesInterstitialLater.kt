/*
 * Waits half a second, then calls showMoviesInterstitial on the main dispatcher, because that call
 * shows UI.
 */
package app.handlers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.MoviesActivity

suspend fun CoroutineScope.showMoviesInterstitialLater(activity: MoviesActivity)
{
    delay(500L)
    withContext(Dispatchers.Main){
        showMoviesInterstitial(activity)
    }
}
