package app.home

import androidx.fragment.app.FragmentActivity
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * Runs after the interstitial that follows a download from the home quality sheet (the kind tells
 * which of its steps started it): the rate dialog, as the single-file path does after its ad.
 */
class PermissionCallback(
    private val mainActivity: MainActivity,
    private val activity: FragmentActivity,
    val kind: Int
) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        mainActivity.showRateDialog(mainActivity, activity, shown)
    }
}
