/*
 * Resets the activity's isDoubleTap flag to false, the same effect as DoubleTapResetFlag.
 */
package video.downloader.fastdownloader.download.videoplayer

class DoubleTapResetFlagDelayed(private val activity: ProVideoPlayerActivity) {
    suspend operator fun invoke() {
        activity.isDoubleTap = false
    }
}
