/*
 * Sets the activity's isDoubleTap flag back to false when invoked.
 */
package video.downloader.fastdownloader.download.videoplayer

class DoubleTapResetFlag(private val activity: ProVideoPlayerActivity) {
    suspend operator fun invoke() {
        activity.isDoubleTap = false
    }
}
