/*
 * Shows a ripple at the touch event's coordinates on one of two ripple views, chosen by mode.
 */
package player.ui

import android.view.MotionEvent
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

class RippleTouchAction(private val activity: ProVideoPlayerActivity, private val event: MotionEvent, private val mode: Int) : Function0<Unit> {

    override operator fun invoke() {
        // Only mode 0 selects extraRipple; every other value, such as 1 or -1, goes to
        // rippleButton.
        when (mode) {
            0 -> activity.binding.extraRipple.showRipple(event.getX(), event.getY())
            else -> activity.binding.rippleButton.showRipple(event.getX(), event.getY())
        }
    }
}
