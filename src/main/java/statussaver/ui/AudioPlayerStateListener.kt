/*
 * Reacts to state changes of the fragment's shared ExoPlayer. When playback is ready, it fills in
 * the media control. When playback ends, it tears down the player and dialog. It reads and writes
 * the fragment's player, playerDialog and currentIndex, the same fields AudioSkipClickListener
 * replaces on each skip.
 */
package statussaver.ui

import android.widget.SeekBar
import android.widget.TextView
import app.databinding.MediaControlBinding
import com.google.android.exoplayer2.Player
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

class AudioPlayerStateListener(
    private val fragment: StartFragment,
    private val binding: MediaControlBinding,
    private val mode: Int // which control created the listener; all modes behave alike
) : Player.Listener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            3 -> { // ready
                // Duration arrives in milliseconds and is cut to whole seconds, e.g. 125000 ms
                // gives 125 s, split into 2 and 5 and shown as "02:05", while the slider max below
                // keeps the raw millisecond value.
                val duration = fragment.player!!.duration.toInt() / 1000 // in seconds
                val minutes = duration / 60
                val seconds = duration % 60
                val formattedTime = String.format("%02d:%02d", minutes, seconds)

                (binding.subtitleText as TextView).text = fragment.getString(R.string.playing_MM_SS_, formattedTime)
                (binding.actionText as TextView).text = formattedTime
                (binding.slider as SeekBar).max = fragment.player?.duration!!.toInt()
                StartFragment.initSeekBar(fragment, binding)
            }

            4 -> { // ended
                // The player is released whenever one exists; the dialog and index below are
                // reset in every case.
                if (fragment.player != null) {
                    fragment.player?.stop()
                    fragment.player?.release()
                    fragment.player = null
                    (binding.slider as SeekBar).progress = 0
                }
                // Setting currentIndex to -1 means the next forward skip lands on index 0.
                fragment.playerDialog?.dismiss()
                fragment.playerDialog = null
                fragment.currentIndex = -1
            }
        }
    }
}
