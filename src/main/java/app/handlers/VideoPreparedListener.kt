package app.handlers

import android.media.MediaPlayer
import android.os.Handler
import android.util.Log
import app.tasks.MultiTaskRunnable
import player.ui.SeekBarListener2
import video.downloader.fastdownloader.download.activities.VideoPlayerActivity

/**
 * Runs once the video is prepared, so its duration and position are valid from here on.
 */
class VideoPreparedListener(val activity: VideoPlayerActivity) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer?) {
        val videoPlayerActivity: VideoPlayerActivity = this.activity
        Log.i("videoplay", "set progress")
        // displayState holds the current position and bufferState the total duration, both in
        // milliseconds as VideoView reports them.
        videoPlayerActivity.displayState = videoPlayerActivity.getBinding2().videoView.getCurrentPosition()
        videoPlayerActivity.bufferState = videoPlayerActivity.getBinding2().videoView.getDuration()
        videoPlayerActivity.getBinding2().totalTimeText.setText(
            VideoPlayerActivity.formatTime(videoPlayerActivity.bufferState)
        )
        videoPlayerActivity.getBinding2().currentTimeText.setText(
            VideoPlayerActivity.formatTime(videoPlayerActivity.displayState)
        )
        // The seek bar's max is set to the duration, so its progress maps directly to the playback
        // position.
        videoPlayerActivity.getBinding2().seekBar.setMax(videoPlayerActivity.bufferState)
        val handler = Handler()
        // refreshes the progress once a second
        handler.postDelayed(MultiTaskRunnable(29, videoPlayerActivity, handler), 1000L)
        videoPlayerActivity.getBinding2().seekBar.setOnSeekBarChangeListener(
            SeekBarListener2(videoPlayerActivity, 1)
        )
    }
}
