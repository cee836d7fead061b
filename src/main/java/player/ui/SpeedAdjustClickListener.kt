/*
 * Handles the reset, increase and decrease buttons of the speed sheet. Each click changes the
 * activity's stored playbackSpeed and mirrors it into the sheet's text, the player screen's speed
 * label, the player and the slider. The slider value is set last, which also fires the slider's
 * change listener, and that listener writes the same speed again.
 */
package player.ui

import android.annotation.SuppressLint
import android.view.View
import app.compare.AppUtils
import bindings.TrendingShortsBinding
import video.downloader.fastdownloader.download.player.MusicPlayerActivity

class SpeedAdjustClickListener(
    private val activity: MusicPlayerActivity,
    private val speedDialogBinding: TrendingShortsBinding,
    private val behaviourType: Int,
) : View.OnClickListener {

    /**
     * Two-argument form with the parameters in reverse order; it always gives type 0, the reset.
     */
    constructor(speedDialogBinding: TrendingShortsBinding, activity: MusicPlayerActivity) :
        this(activity, speedDialogBinding, 0)

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View) {

        when (behaviourType) {
            0 -> {
                speedDialogBinding.speedText.text = "1.0"
                activity.binding.durationView.text = "1.0x"
                activity.player?.setPlaybackSpeed(1f)
                activity.playbackSpeed = 1f
                speedDialogBinding.speedSlider.value = 1f
            }

            1 -> {
                val speed = activity.playbackSpeed
                // Steps by the slider's own stepSize so the new value stays on a slider tick, then
                // rounds to two decimals to remove float drift. For example, 1.1 + 0.1 is about
                // 1.2000000476 as a Float and becomes 1.2.
                val maxSpeed = speed + speedDialogBinding.speedSlider.stepSize
                val roundedMaxSpeed =
                    AppUtils.roundToTwoDecimals(maxSpeed.toDouble()).toFloat()
                // The guard tests the current speed, not the new one, so the last increase can
                // land at or above 3.95.
                if (activity.playbackSpeed < 3.95f) {
                    activity.playbackSpeed = roundedMaxSpeed
                    speedDialogBinding.speedText.text = roundedMaxSpeed.toString()
                    activity.binding.durationView.text = "${activity.playbackSpeed}x"
                    activity.player?.setPlaybackSpeed(activity.playbackSpeed)
                    speedDialogBinding.speedSlider.value = activity.playbackSpeed
                }
            }

            else -> {
                val speed = activity.playbackSpeed
                val minSpeed = speed - speedDialogBinding.speedSlider.stepSize
                val roundMinSpeed = AppUtils.roundToTwoDecimals(minSpeed.toDouble()).toFloat()
                // In the same way, a decrease runs only while the current speed is above 0.5.
                if (activity.playbackSpeed > 0.5f) {
                    activity.playbackSpeed = roundMinSpeed
                    speedDialogBinding.speedText.text = roundMinSpeed.toString()
                    activity.binding.durationView.text = "${activity.playbackSpeed}x"
                    activity.player?.setPlaybackSpeed(activity.playbackSpeed)
                    speedDialogBinding.speedSlider.value = activity.playbackSpeed
                }
            }
        }

    }
}
