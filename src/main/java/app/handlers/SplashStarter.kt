/*
 * Runs SplashNavigator on Dispatchers.Main, so its view changes and ad calls happen on the main
 * thread while its delay suspends.
 */
package app.handlers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.SplashActivity

class SplashStarter(private val activity: SplashActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val worker = activity
        val main = Dispatchers.Main
        val coroutine = SplashNavigator(worker)
        withContext(main, coroutine)
    }
}
