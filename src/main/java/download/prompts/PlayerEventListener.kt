/*
 * Exoplayer listener that reacts to nothing, because its two overrides have empty or immediately
 * returning bodies.
 */
package download.prompts

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

/**
 * Player listener whose callbacks do nothing.
 */
internal class PlayerEventListener(
    private val type: Int
) : Player.Listener {

    private fun onSeekCompleted(index: Int, flag: Boolean) { }

    private fun onBufferingStateChanged(index: Int, flag: Boolean) { }

    private fun onPlaybackEnded(index: Int, flag: Boolean) { }

    private fun onRepeatModeChanged(index: Int, flag: Boolean) { }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }

    /**
     * Every type value, whether matched or not, returns without touching the error, so playback
     * errors stop here.
     */
    override fun onPlayerError(error: PlaybackException) {
        when (type) {
            0 -> return
            1 -> return
            2 -> return
        }
    }
}
