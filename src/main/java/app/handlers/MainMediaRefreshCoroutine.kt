package app.handlers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import app.coroutine.CoroutineLauncher
import video.downloader.fastdownloader.download.activities.MainActivity
import app.media4.MediaLibrary

/**
 * Refreshes the videos, waits 2 seconds, then runs MainPanelRefreshH on the main thread.
 */
class MainMediaRefreshCoroutine(
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        MediaLibrary.refreshVideos(activity)
        // The 2000 ms wait starts only after refreshVideos returns.
        delay(2000)
        CoroutineLauncher.withContext(Dispatchers.Main, MainPanelRefreshH(activity, null))
    }
}
