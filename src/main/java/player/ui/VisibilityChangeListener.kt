/*
 * Shows or hides the video player's feature bar and toolbar when the controller's visibility
 * changes. While the screen is locked and hideControlsWhenLocked is set, controls are forced
 * hidden whatever visibility was reported. Otherwise VISIBLE shows both bars, and any other value
 * animates the feature bar's scroll off-screen and makes the toolbar invisible.
 */
package player.ui

import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import app.home.ScrollResetAnimatorListener
import app.ui.callbacks.ControllerVisibilityListener
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

class VisibilityChangeListener(private val activity: ProVideoPlayerActivity) :
    ControllerVisibilityListener {
    override fun onVisibilityChange(visibility: Int) {

        Log.i("doubleTap", "setControllerVisibilityListener: locked $visibility")
        // The lock check comes first, so even a VISIBLE event is turned into hiding the controls.
        if (activity.isLocked && activity.hideControlsWhenLocked) {
            activity.setControlsVisible(false)
        } else {
            if (visibility == View.VISIBLE) {
                activity.binding.FeatureScrollView.visibility = View.VISIBLE
                activity.binding.toolBar.visibility = View.VISIBLE
            } else
                with(activity.binding.FeatureScrollView) {

                    // Scroll the feature bar out past its right edge
                    ObjectAnimator.ofInt(
                        this, "scrollX",
                        this.paddingRight + this.right + 13,
                    ).setDuration(100).apply {
                        // scrollX runs to paddingRight + right + 13 over 100 ms; for example,
                        // right 1080 with no padding gives 1093.
                        start()
                        addListener(ScrollResetAnimatorListener(this@with, 1))
                    }

                    // INVISIBLE keeps the toolbar's layout space, so the views around it do not
                    // shift.
                    activity.binding.toolBar.visibility = View.INVISIBLE
                }
        }
    }
}
