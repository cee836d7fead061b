/*
 * Logs an event for opening the player from the exit flow, then selects the feature tab. A
 * non-MainActivity argument throws ClassCastException.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import video.downloader.fastdownloader.download.activities.MainActivity

fun openPlayerScreen(fragment: FragmentActivity) {

    (fragment as MainActivity).logEvent("player_screen_open_from_exit")
    MainActivity.isInitialized
    fragment.selectFeatureTab()
}
