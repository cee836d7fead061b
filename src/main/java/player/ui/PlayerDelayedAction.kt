/*
 * Runnable that runs one deferred UI step on the player activity, chosen by mode: 0 shows the
 * forward arrow, 1 fades the intro layout out over 400 ms, and any other value scrolls the scroll
 * area.
 */
package player.ui

import android.view.View
import app.media3.EmptyAnimatorListener
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

class PlayerDelayedAction(private val activity: ProVideoPlayerActivity, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {activity.binding.featureForwardArrow.visibility = View.VISIBLE}
            1 -> activity.binding.introLayout.animate().alpha(0f)
                .setDuration(400)
                .setListener(EmptyAnimatorListener())
            else -> {
                // The requested x lies past the content, and HorizontalScrollView clamps scrollTo
                // to its range, so the view ends up at its far right end.
                activity.binding.scrollArea.scrollTo(
                    activity.binding.scrollArea.right + activity.binding.scrollArea.paddingRight,
                    0
                )
            }
        }
    }


}
