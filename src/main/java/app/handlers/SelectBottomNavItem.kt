package app.handlers

import com.google.android.material.bottomnavigation.BottomNavigationView
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity

suspend fun SelectBottomNavItem(activity: MainActivity)
{
    // Does nothing when the home fragment is already current.
    if (activity.currentFragment != activity.homeFragment) {
        // Any exception ends the remaining steps silently, so a failure can leave navigation
        // partly switched.
        try {
            (activity.binding.bottomNavigation as BottomNavigationView).selectedItemId = R.id.homeFragment
            activity.goToFragment(activity.homeFragment)
            activity.homeFragment.refresh()
            activity.downloadsFragment.setActive(false)
        } catch (e: Exception) {
            // navigation failures are ignored
        }
    }
}
