/*
 * Runs one of three self-reposting UI refresh loops, picked by kind, each rescheduling itself on
 * the Handler held in handle. Kind 13 copies a media player's duration and position into a slider
 * and a minutes:seconds label every 20 ms. Kind 14 advances a progress bar one step at a time
 * until it is full. Kind 15 mirrors a VideoView's position into the activity's seek bar and time
 * label once a second until the activity finishes. Any other kind does nothing and is not
 * rescheduled.
 */
package app.callbacks

import android.os.Handler
import android.widget.SeekBar
import app.databinding.MediaControlBinding
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

/**
 * Runnable shared by several callers; [kind] selects the action that [run] performs.
 */
class DeferredAction : Runnable {
    /**
     * Fixed at construction, so a given instance always runs the same branch of run.
     */
    @JvmField
    val kind: Int

    @JvmField
    var handle: Any? = null

    @JvmField
    var param: Any? = null

    @JvmField
    var target: Any? = null

    /**
     * The arguments come in the order target, param, handle, which differs from the other
     * constructor.
     */
    constructor(target: Any?, param: Any?, handle: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.param = param
        this.handle = handle
    }

    // The flag is accepted but not used.
    constructor(handle: Any?, target: Any?, flag: Boolean, param: Any?, kind: Int) {
        // Here handle comes first, before target, so callers must match this order.
        this.kind = kind
        this.handle = handle
        this.target = target
        this.param = param
    }

    /**
     * Each branch casts target, param and handle to its own expected types, so a mismatch throws
     * ClassCastException.
     */
    override fun run() {
        when (kind) {
            13 -> {
                val startFragment = target as StartFragment
                val playerControl = startFragment.player
                // A null player skips the UI update, but the loop is still rescheduled below.
                if (playerControl != null) {
                    val binding = param as MediaControlBinding
                    (binding.slider as SeekBar).setMax(playerControl.getDuration().toInt())
                    binding.slider.progress = startFragment.player!!.getCurrentPosition().toInt()
                    // The position is in milliseconds, so 125000 gives 125 seconds, which shows as
                    // "02:05".
                    val seconds = startFragment.player!!.getCurrentPosition() / 1000
                    val minute = 60L
                    binding.titleText.text = String.format("%02d:%02d", seconds / minute, seconds % minute)
                }
                val playHandler = handle as Handler
                // This repost is outside the null check, so this branch never stops itself.
                playHandler.postDelayed(this, 20L)
            }

            14 -> {
                // The how-to-use card's progress bar: one step every 15 ms until it is full.
                val bar = (param as app.model.BindingHolder).first as androidx.core.widget.ContentLoadingProgressBar
                // Once progress equals max, nothing is reposted and the loop ends.
                if (bar.progress < bar.max) {
                    bar.progress = bar.progress + 1
                    (handle as Handler).postDelayed(this, 15L)
                }
            }

            15 -> {
                // The video player's once-a-second tick: position into the seek bar and time label.
                val activity = target as video.downloader.fastdownloader.download.activities.VideoPlayerActivity
                val videoView = activity.binding.overlay as android.widget.VideoView
                // The position is stored on the activity as well as displayed.
                activity.displayState = videoView.currentPosition
                (activity.binding.controls as SeekBar).progress = activity.displayState
                (activity.binding.title as android.widget.TextView).text =
                    video.downloader.fastdownloader.download.activities.VideoPlayerActivity.formatTime(activity.displayState.toLong())
                // Rescheduling stops once the activity is finishing.
                if (!activity.isFinishing) (handle as Handler).postDelayed(this, 1000L)
            }

            else -> {
            }
        }
    }
}
