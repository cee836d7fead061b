/*
 * Requires the activity to be a MainActivity and MainActivity.instance to be set. It logs the exit
 * event, then selects the feature tab.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import video.downloader.fastdownloader.download.activities.MainActivity

suspend fun playerExitNavigation(activity: FragmentActivity) {
    (activity as MainActivity).logEvent(
        "player_screen_open_from_exit"
    )
    MainActivity.instance!!.selectFeatureTab()
}
