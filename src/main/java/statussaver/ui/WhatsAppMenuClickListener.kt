/*
 * Switches the status source between two apps when a popup item is picked, writing true for option
 * 0 and false for any other option under the "WhatsApp" preference key. After writing, it fires
 * the three appSwitched callbacks. If the chosen package is installed while storage permission is
 * missing, it opens the storage dialog on older systems and the folder dialog otherwise. It always
 * returns true, consuming the click.
 */
package statussaver.ui

import android.view.MenuItem
import app.status.StatusUtils
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

class WhatsAppMenuClickListener(
    val fragment: StartFragment,
    val option: Int
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (option) {
            0 -> {
                val fragment = fragment
                val edit = StatusUtils.sharedPreferences.edit()
                edit.putBoolean("WhatsApp", true)
                // apply() writes to disk asynchronously but updates the in-memory preferences at
                // once, so the callbacks that follow already read the new choice.
                edit.apply()
                StatusUtils.appSwitchedCallback.invoke()
                StatusUtils.appSwitchedRefresh.invoke()
                StatusUtils.appSwitchedUpdate.invoke()
                val context = fragment.requireContext()
                // When the package is not installed, or access is already granted, no dialog is
                // shown.
                if (StatusUtils.isPackageInstalled(context, "com.whatsapp") &&
                    !fragment.hasStoragePermission()) {
                    if (StatusUtils.isBelowAndroid10) {
                        fragment.showStoragePermissionDialog()
                    } else {
                        fragment.showFolderPathDialog()
                    }
                }
                return true
            }

            else -> {
                val fragment = fragment
                val edit = StatusUtils.sharedPreferences.edit()
                edit.putBoolean("WhatsApp", false)
                edit.apply()
                StatusUtils.appSwitchedCallback.invoke()
                StatusUtils.appSwitchedRefresh.invoke()
                StatusUtils.appSwitchedUpdate.invoke()
                val context = fragment.requireContext()
                if (StatusUtils.isPackageInstalled(context, "com.whatsapp.w4b") &&
                    !fragment.hasStoragePermission()) {
                    if (StatusUtils.isBelowAndroid10) {
                        fragment.showStoragePermissionDialog()
                    } else {
                        fragment.showFolderPathDialog()
                    }
                }
                return true
            }
        }
    }
}
