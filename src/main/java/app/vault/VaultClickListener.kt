/*
 * Handles taps in the private vault screen: kind 0 logs an event and closes the activity, and any
 * other kind opens the confirm dialog when the current tab's fragment is in selection mode, or the
 * vault options dialog otherwise.
 */
package app.vault

import android.view.View
import video.downloader.fastdownloader.download.activities.privateVault.PrivateVaultActivity

class VaultClickListener(private val activity: PrivateVaultActivity,
    private val kind: Int
) : android.view.View.OnClickListener {

    override fun onClick(view: View) {

        when (kind) {
            0 -> {
                activity.logEvent("back_private_activity")
                activity.finish()
            }
            else -> {
                // Tab 0 belongs to the vault fragment; every other tab falls through to the video
                // list fragment.
                if (activity.currentTab == 0) {
                    // A fragment created here has no adapter yet, so its isSelecting returns false
                    // and the options dialog opens.
                    if (VaultFragment.instance == null) {
                        VaultFragment.instance = VaultFragment()
                    }
                    val fragment = VaultFragment.instance
                    if (fragment != null && fragment.isSelecting()) {
                        activity.showConfirmDialog()
                        return
                    } else {
                        activity.showVaultOptionsDialog()
                        return
                    }
                }
                if (VideoListFragment.instance == null) {
                    VideoListFragment.instance = VideoListFragment()
                }
                val fragment2 = VideoListFragment.instance
                if (fragment2 != null) {
                    if (fragment2.isSelecting()) {
                        activity.showConfirmDialog()
                        return
                    }
                    activity.showVaultOptionsDialog()
                } else {
                    activity.showVaultOptionsDialog()
                }
            }
        }


    }
}
