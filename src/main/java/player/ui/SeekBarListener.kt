/*
 * Drives timeline scrubbing through three callbacks that share the activity's scrubReady flag. The
 * first start after a stop records the playback position, and each move shows a preview relative
 * to that position and forwards the position to the player. A stop resumes playback if paused and
 * sets the flag again so the next start records afresh.
 */
package player.ui

import android.util.Log
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

class SeekBarListener(private val activity: ProVideoPlayerActivity) : G4.v_2 {

    // Scrubbing stopped
    override fun a(timeBar: G4.w_2, position: Long, canceled: Boolean) {
        Log.e("seekBarFeature", "onScrubStoppppppp: " + activity.isPlaying)
        if (!activity.isPlaying) {
            Log.e("seekBarFeature", "play video after : ")
            activity.play()
        }
        val handler = activity.handler
        // Removing pending message 3 before sending keeps at most one of them queued.
        handler.removeMessages(3)
        handler.sendEmptyMessage(3)
        activity.scrubReady = true
    }

    // Scrubbing started
    override fun b(timeBar: G4.w_2, position: Long) {
        Log.e("seekBarFeature", "onScrubStarttttttt: ")
        // Repeated start callbacks keep the first recorded position until a stop sets scrubReady
        // again.
        if (activity.scrubReady) {
            val player = activity.player
            activity.scrubStartPosition = if (player != null) player.currentPosition else 0L
            activity.scrubReady = false
        }
    }

    // Scrub position moved
    override fun c(timeBar: G4.w_2, position: Long) {
        Log.e("seekBarFeature", "onScrubMove: position " + position + "   p pos=" + (activity.player?.currentPosition) + "    diff=" + (activity.scrubStartPosition - position).toInt())
        // The offset is in whole seconds, truncated toward zero: a start of 10000 and a position
        // of 25500 give 15, and a position of 4200 gives -5.
        activity.updateSeekPreview((position - activity.scrubStartPosition).toInt() / 1000, position)
        val player = activity.player
        player?.u(position, 5)
    }
}
