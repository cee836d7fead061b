/*
 * Function object run as a callback on the player activity. Mode 0 closes the activity, while mode
 * 1 and any other value follow the same path and hide both the extra card and the content card.
 */
package player.ui

import android.util.Log
import android.view.View
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

class PlayerOverlayAction(private val activity: ProVideoPlayerActivity, private val mode: Int) : () -> Unit {
    override fun invoke() {
        when(mode){
            0 -> { activity.finish() }
            1 -> {            Log.i("doubleTap", "intiClickListeners:  aniamtion end ")
                activity.binding.extraCard.visibility = View.GONE
                activity.binding.contentCard.visibility = View.GONE}
            else -> {            Log.i("doubleTap", "intiClickListeners:  aniamtion end ")
                activity.binding.extraCard.visibility = View.GONE
                activity.binding.contentCard.visibility = View.GONE}

        }
    }
}
