/*
 * Logs a tab-screen-from-exit event through MainActivity, then starts TabsActivity from the
 * fragment. The cast throws ClassCastException if the activity is not a MainActivity.
 */
package app.home

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.TabsActivity

suspend fun openTabsOnExit(activity: FragmentActivity, fragment: BrowserFragment) {
    (activity as MainActivity).logEvent(
        "Tab_screen_open_from_exit"
    )
    fragment.startActivity(
        Intent(
            activity, TabsActivity::class.java
        )
    )
}
