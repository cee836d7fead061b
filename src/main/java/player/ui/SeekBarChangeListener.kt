/*
 * Forwards seek-bar events to one of three hosts, chosen by key: 1 is a VideoPlayerActivity whose
 * overlay is a VideoView, 0 is a MusicPlayerActivity and any other value is a StartFragment. obj
 * is cast on every call, so a key that does not match obj's type throws ClassCastException. Only
 * drags by the user seek. For key 0, touching the bar clears autoPlay, and releasing it restarts
 * playback unless paused and then sets autoPlay back to true.
 */
package player.ui

import android.util.Log
import android.widget.SeekBar
import video.downloader.fastdownloader.download.activities.VideoPlayerActivity
import video.downloader.fastdownloader.download.player.MusicPlayerActivity
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

/**
 * listener class to listen for progress dragging by user.
 *
 */
class SeekBarChangeListener(val obj: Any, val key: Int) :
    SeekBar.OnSeekBarChangeListener {

    /**
     * progress is passed unchanged as the seek position.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (key) {
            1 -> if (fromUser) {
                ((obj as VideoPlayerActivity)
                    .binding.overlay as android.widget.VideoView).seekTo(progress)
            }

            0 ->
                if (fromUser) {
                    (obj as MusicPlayerActivity).player?.seekTo(progress.toLong())

                }
            else -> if(fromUser){
                (obj as StartFragment).player?.seekTo(progress.toLong())
            }

        }


    }

    /**
     * Keys other than 0 do nothing when a drag starts.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        when (key) {
            0 ->
                if ((obj as MusicPlayerActivity).autoPlay) {
                    (obj as MusicPlayerActivity).player?.currentPosition
                    (obj as MusicPlayerActivity).autoPlay = false

                }
            1 -> {}
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (key) {
            0 -> {
                // Playback is restarted only if the user had not paused, so a paused track stays
                // paused after seeking.
                if (!(obj as MusicPlayerActivity).isPaused) {
                    Log.e("seekBarFeature", "play video after : ")
                    (obj as MusicPlayerActivity).startPlayback()
                }
                (obj as MusicPlayerActivity).autoPlay = true
            }
            // For video, the final position is stored in displayState and seeked to once more on
            // release; other keys do nothing here.
            1 -> {
                val position: Int = seekBar.progress
                (obj as VideoPlayerActivity).displayState = position
                (obj.binding.overlay as android.widget.VideoView).seekTo(obj.displayState)
            }
        }


    }
}
