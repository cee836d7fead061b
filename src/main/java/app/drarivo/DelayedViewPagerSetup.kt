package app.drarivo

import android.util.Log
import app.activity.ActivityHolder
import kotlinx.coroutines.delay

suspend fun delayedViewPagerSetup(fragment: ShotsForYouFragment) {

    // During this two-second wait the user may leave the shots screen, so the check below follows
    // it.
    delay(2000L)
    try {
        val mainActivity = ActivityHolder.getMainActivity()
        // Playback starts only if the shots fragment is current and the pager is on page 1.
        if (mainActivity.currentFragment == mainActivity.shotsFragment) {
            if (PagerHandle.instance == null) {
                PagerHandle.instance = PagerHandle()
            }
            val handle = PagerHandle.instance!!
            if (handle.currentPage == 1) {
                Log.i("sfsfsd", "setupViewpager: first shot play ")
                fragment.pauseOrPlayCurrent(true)
            }
        }
    } catch (ignore: Throwable) {
        // any failure here is deliberately ignored
    }
}
