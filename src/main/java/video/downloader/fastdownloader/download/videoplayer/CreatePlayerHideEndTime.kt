/*
 * Hides the activity's end-time label with GONE, which, unlike INVISIBLE, also frees its layout
 * space.
 */
package video.downloader.fastdownloader.download.videoplayer

import android.view.View

class CreatePlayerHideEndTime(
    private val activity: ProVideoPlayerActivity,
) {
    suspend operator fun invoke() {
        activity.tvEndTime.visibility = View.GONE
    }
}
