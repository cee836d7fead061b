/*
 * After one second, clears the activity's isBusy flag, then invokes ResetFlagCallback(2) on the
 * main thread.
 */
package player.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

class PlayerResetFlagTask(private val activity: ProVideoPlayerActivity) {

    suspend operator fun invoke() {
        delay(1000L)
        // Set on the caller's dispatcher before the switch to Main, so the flag is already false
        // when the callback runs.
        activity.isBusy = false
        withContext(Dispatchers.Main) { ResetFlagCallback(2).invoke() }
    }
}
