/*
 * Performs the same reset of the static flagCount to 0, ignoring its Boolean argument.
 */
package player.ui

import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

object YFlagResetOnBoolean : (Boolean) -> Unit {

    override operator fun invoke(value: Boolean) {
        ProVideoPlayerActivity.flagCount = 0
        return
    }
}
