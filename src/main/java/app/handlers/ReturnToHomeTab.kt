/*
 * Switches MainActivity back to its home fragment: it selects the home item in the bottom
 * navigation, shows and refreshes the home fragment, and sets the downloads fragment's completed
 * state to false.
 */
package app.handlers

import video.downloader.fastdownloader.download.activities.bottomNavigation
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity

suspend fun returnToHomeTab(activity: MainActivity)
{
    // Does nothing when home is already showing, so repeated calls cause no extra refresh.
    if (activity.currentFragment != activity.homeFragment) {
        // An exception stops the sequence, so the steps after it are skipped.
        try {
            activity.binding.bottomNavigation.selectedItemId = R.id.id_7f0a02a6
            activity.goToFragment(activity.homeFragment)
            activity.homeFragment.refresh()
            activity.downloadsFragment.setCompletedActive(false)
        } catch (e: Exception) {
            // navigation failures are ignored
        }
    }
}
