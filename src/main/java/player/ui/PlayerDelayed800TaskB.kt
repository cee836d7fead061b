/*
 * Waits 800 ms like PlayerDelayed800Task, then invokes CancelCallback on the main thread;
 * cancelling during the wait skips it.
 */
package player.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

class PlayerDelayed800TaskB(private val activity: ProVideoPlayerActivity) {

    suspend operator fun invoke() {
        delay(800L)
        withContext(Dispatchers.Main) { CancelCallback(activity).invoke() }
    }
}
