package app.handlers

import android.util.Log
import com.google.android.exoplayer2.Player

/**
 * Player listener of the intro clip (IntroActivity). durationSeconds is the clip's length in whole seconds as read
 * when the listener was made; it is logged once the player is ready.
 */
class DurationEvent(private val durationSeconds: Long?) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            Log.i("intro_video", "ready, duration: $durationSeconds s")
        }
    }
}
