/*
 * Toggles playback when the player area is touched. Every event shows the touch overlay, then
 * pauses a playing player or resumes one that is not playing. It then starts a background
 * coroutine that hides something after a delay; id 0, id 1 and any other id each pick a different
 * delayed hide. Returning false leaves the event unconsumed, so the view's own touch handling
 * still runs.
 */
package app.drarivo

import android.view.MotionEvent
import android.view.View
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoTouchListener(private val owner: ShotsItemFragment, private val id: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // onTouch fires for every MotionEvent, so one tap made of a down and an up event toggles
        // playback twice.
        when (id) {
            0 -> {
                ShotsItemFragment.notifyAdsReady()
                owner.binding.touchOverlay.setVisibility(View.VISIBLE)
                val player: Player? = owner.binding.playerView.getPlayer()
                // A missing player counts as not playing, so resumePlayer is called.
                if (player != null && player.isPlaying) {
                    owner.pausePlayer()
                } else {
                    owner.resumePlayer()
                }
                // Each touch starts a new CoroutineScope on Dispatchers.IO, not tied to the
                // fragment's lifecycle.
                CoroutineScope(Dispatchers.IO).launch { delayedHideHotListLoader(owner) }
            }
             1 ->
                 {
                     ShotsItemFragment.notifyAdsReady()
                     owner.binding.touchOverlay.setVisibility(View.VISIBLE)
                     val player: Player? = owner.binding.playerView.getPlayer()
                     if (player != null && player.isPlaying) {
                         owner.pausePlayer()
                     } else {
                         owner.resumePlayer()
                     }
                     CoroutineScope(Dispatchers.IO).launch { delayedHideVideoLoader(owner) }
                 }
            else -> {
                ShotsItemFragment.notifyAdsReady()
                owner.binding.touchOverlay.setVisibility(View.VISIBLE)
                val player: Player? = owner.binding.playerView.getPlayer()
                if (player != null && player.isPlaying) {
                    owner.pausePlayer()
                } else {
                    owner.resumePlayer()
                }
                CoroutineScope(Dispatchers.IO).launch { DelayedHideCoroutine(owner).hideAfterDelay() }

            }
        }
        return false
    }
}
