/*
 * Handles the playback speed dialog's buttons. Mode 0 resets the speed to 1.0, 1 raises it by one
 * slider step, and any other value lowers it by one step. Each branch writes the same new value to
 * the activity's playbackSpeed, the dialog text, the activity's tvSpeed label, the player and the
 * slider, keeping them in step.
 */
package player.ui

import android.view.View
import android.widget.TextView
import com.google.android.material.slider.Slider
import app.binding.TrendingShortsBinding
import app.compare.AppUtils
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

class SpeedControlClickListener(
    private val activity: ProVideoPlayerActivity,
    private val speedDialogBinding: TrendingShortsBinding,
    private val mode: Int,
) :
    View.OnClickListener {

    /**
     * Defaults to mode 0, the reset action.
     */
    constructor(speedDialogBinding: TrendingShortsBinding, activity: ProVideoPlayerActivity) :
            this(activity, speedDialogBinding, 0)

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                (speedDialogBinding.speedText as TextView).text = "1.0"
                activity.tvSpeed.text = "1.0x"
                activity.player?.setSpeed(1.0f)
                activity.playbackSpeed = 1.0f
                (speedDialogBinding.speedSlider as Slider).value = activity.playbackSpeed
            }

            1 -> {
                // The new speed is playbackSpeed plus the slider's stepSize, passed through
                // AppUtils.roundToTwoDecimals. For example, 1.0 with a step of 0.25 gives 1.25,
                // shown as 1.25 in the dialog and 1.25x on the label.
                val roundedStepSize: Double =
                    AppUtils.roundToTwoDecimals((activity.playbackSpeed + (speedDialogBinding.speedSlider as Slider).stepSize).toDouble())
                val nextValue: Float = roundedStepSize.toFloat()


                // Only the current speed is compared, against 3.95, so at or above that value the
                // click does nothing.
                if (activity.playbackSpeed < 3.95f) {
                    activity.playbackSpeed = nextValue
                    (speedDialogBinding.speedText as TextView).text = nextValue.toString()
                    activity.tvSpeed.text = activity.playbackSpeed.toString() + "x"
                    activity.player?.setSpeed(activity.playbackSpeed)
                    (speedDialogBinding.speedSlider as Slider).value = activity.playbackSpeed
                }
            }

            else -> {
                val roundedDependingStepSize: Double =
                    AppUtils.roundToTwoDecimals((activity.playbackSpeed - (speedDialogBinding.speedSlider as Slider).stepSize).toDouble())
                val nextDependingStepValue: Float = roundedDependingStepSize.toFloat()

                // The decrease runs only while the current speed is above 0.5, so at 0.5 or lower
                // the click changes nothing.
                if (activity.playbackSpeed > 0.5f) {
                    activity.playbackSpeed = nextDependingStepValue
                    (speedDialogBinding.speedText as TextView).text = nextDependingStepValue.toString()
                    activity.tvSpeed.text = activity.playbackSpeed.toString() + "x"
                    activity.player?.setSpeed(activity.playbackSpeed)
                    (speedDialogBinding.speedSlider as Slider).value = activity.playbackSpeed
                }
            }

        }
    }
}
