/*
 * Sets up the player screen once VideoView has prepared its media. It stores the current position
 * and the duration on the activity, shows both as formatted times, sizes the seek bar to the
 * duration and schedules progress updates. The seek listener is attached only at this point, once
 * the duration is known.
 */
package app.handlers

import android.media.MediaPlayer
import android.os.Handler
import android.util.Log
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import app.callbacks.DeferredAction
import player.ui.SeekBarChangeListener
import video.downloader.fastdownloader.download.activities.VideoPlayerActivity

class VideoPreparedListener(val activity: VideoPlayerActivity) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer?) {
        val videoPlayerActivity: VideoPlayerActivity = this.activity
        Log.i("videoplay", "set progress")
        // VideoView reports both values in milliseconds, so the seek bar range is the duration in
        // milliseconds. The progress view shows the duration and the title view the current
        // position.
        videoPlayerActivity.displayState = (videoPlayerActivity.binding.overlay as VideoView).getCurrentPosition()
        videoPlayerActivity.bufferState = (videoPlayerActivity.binding.overlay as VideoView).getDuration()
        (videoPlayerActivity.binding.progress as TextView).setText(
            VideoPlayerActivity.formatTime(videoPlayerActivity.bufferState.toLong())
        )
        (videoPlayerActivity.binding.title as TextView).setText(
            VideoPlayerActivity.formatTime(videoPlayerActivity.displayState.toLong())
        )
        (videoPlayerActivity.binding.controls as SeekBar).setMax(videoPlayerActivity.bufferState)
        val handler = Handler()
        // refreshes the progress once a second
        handler.postDelayed(DeferredAction(videoPlayerActivity, null, handler, 15), 1000L)
        (videoPlayerActivity.binding.controls as SeekBar).setOnSeekBarChangeListener(
            SeekBarChangeListener(videoPlayerActivity, 1)
        )
    }
}
