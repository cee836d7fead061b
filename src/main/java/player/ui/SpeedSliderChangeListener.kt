/*
 * Applies slider moves in the speed sheet to the player that opened it. controlMode 0 treats the
 * context as a MusicPlayerActivity and any other mode as a ProVideoPlayerActivity. In both cases
 * the new value goes to the sheet text, the activity's speed label with an x suffix, the player
 * and the stored playbackSpeed.
 */
package player.ui

import android.annotation.SuppressLint
import android.util.Log
import app.handlers.BaseActivity
import com.google.android.material.slider.Slider
import bindings.TrendingShortsBinding
import video.downloader.fastdownloader.download.player.MusicPlayerActivity
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

class SpeedSliderChangeListener(private val speedDialogBinding: TrendingShortsBinding, private val context: BaseActivity,private val controlMode:Int) : Slider.OnChangeListener{
    @SuppressLint("SetTextI18n")
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {

        when(controlMode){

            0 -> {
                // The cast throws ClassCastException if mode 0 is used from another activity, so
                // the mode must match the caller.
                val mContext = context as MusicPlayerActivity
                Log.i("ddddddd", "speedDialog:  $value   $fromUser")
                // Runs for values set in code as well as for drags; fromUser tells them apart only
                // in the log. For example, a value of 1.5 shows as 1.5 here and 1.5x on the player
                // screen.
                speedDialogBinding.speedText.text = slider.value.toString()
                mContext.binding.durationView.text = "${slider.value}x"
                mContext.player?.setPlaybackSpeed(value)
                mContext.playbackSpeed = value
            }

            else -> {
                val mContext = context as ProVideoPlayerActivity
                Log.i("ddddddd", "speedDialog:  $value   $fromUser")
                speedDialogBinding.speedText.text = slider.value.toString()
                mContext.tvSpeed.text = "${slider.value}x"
                mContext.player?.setPlaybackSpeed(value)
                mContext.playbackSpeed = value
            }
        }

    }
}
