/*
 * After a two-second wait, starts playback of the current shot, but only when the main activity is
 * showing its shots fragment and ShotsFragment's shared instance is on page 1; it creates that
 * instance if none exists and swallows every error.
 */
package app.drarivo

import android.util.Log
import video.downloader.fastdownloader.download.activities.MainActivity
import kotlinx.coroutines.delay

suspend fun delayedViewPagerSetup(fragment: ShotsForYouFragment) {

    delay(2000L)
    try {
        val mainActivity = MainActivity.instance!!
        if (mainActivity.currentFragment == mainActivity.shotsFragment) {
            if (ShotsFragment.instance == null) {
                ShotsFragment.instance = ShotsFragment()
            }
            val handle = ShotsFragment.instance!!
            if (handle.currentPage == 1) {
                Log.i("sfsfsd", "setupViewpager: first shot play ")
                fragment.pauseOrPlayCurrent(true)
            }
        }
    } catch (ignore: Throwable) {
        // any failure here is deliberately ignored
    }
}
