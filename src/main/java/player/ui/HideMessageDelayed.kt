/*
 * Waits one second on the calling coroutine, then runs MessageViewHider on the main thread because
 * it touches a view.
 */
package player.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

class HideMessageDelayed(private val activity: ProVideoPlayerActivity) {

    suspend operator fun invoke() {
        delay(1000L)
        withContext(Dispatchers.Main) { MessageViewHider(activity).invoke() }
    }
}
