/*
 * Resets the activity's shared static flagCount to 0 when invoked as a callback.
 */
package player.ui

import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

object YFlagResetAction : () -> Unit {

    override operator fun invoke() {
        ProVideoPlayerActivity.flagCount = 0
        return
    }
}
