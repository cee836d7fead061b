package app.home

import androidx.fragment.app.FragmentActivity
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * Logs that the player screen is opened from the exit flow and opens it.
 */
class PlayerExitLambda(private val activity: FragmentActivity) {
    operator fun invoke() {
        (activity as MainActivity).logEvent("player_screen_open_from_exit")
        val isFromExit = MainActivity.isFromExit
        val holder = MainActivity.instance!!
        // The player is opened through the running MainActivity instance, not the activity passed to
        // this class.
        holder.selectFeatureTab()
    }
}
