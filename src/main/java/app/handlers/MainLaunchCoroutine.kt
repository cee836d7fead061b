package app.handlers

import app.media4.MediaLibrary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import app.coroutine.CoroutineLauncher
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * Refreshes the video and music libraries first (the music card reads the latter), waits two seconds, then runs
 * MainPanelRefreshF (the player tab refresh) on the main thread.
 */
suspend fun CoroutineScope.launchMainCoroutine(context: MainActivity) {
        MediaLibrary.refreshVideos(context)
        MediaLibrary.refreshAudioFiles(context)
        delay(2000L)
        CoroutineLauncher.withContext(Dispatchers.Main, MainPanelRefreshF(context, null))
}
