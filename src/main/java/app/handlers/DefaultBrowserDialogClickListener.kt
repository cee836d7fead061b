/*
 * Handles every button of the default-browser bottom sheets, and the index picks the button. Each
 * branch logs its own analytics event, and any logging failure is swallowed so the dialog is still
 * dismissed. Indexes 0 to 2 log the "sett_again_" events. Index 3 and any other value log the
 * first-time events. Only indexes 0 and 3 also call requestDefaultBrowser before dismissing.
 */
package app.handlers

import android.view.View
import video.downloader.fastdownloader.download.activities.SettingActivity

/**
 * Indexes 0 to 3 have their own branches, and every other value, negatives included, takes the
 * final cancel branch.
 */
internal class DefaultBrowserDialogClickListener(
    private val activity: SettingActivity,
    private val dialog: com.google.android.material.bottomsheet.BottomSheetDialog,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val settingActivity = activity
        val bottomDialog = dialog
        if (index == 0) {
            try {
                settingActivity.logEvent("sett_again_default_browser_dialog_ask")
            } catch (e: Exception) {
                // ignore
            }
            // Runs before the dismiss, so the request starts while the sheet is still showing.
            settingActivity.requestDefaultBrowser()
            bottomDialog.dismiss()
            return
        }
        if (index == 1) {
            try {
                settingActivity.logEvent("sett_again_default_browser_dialog_cross")
            } catch (e: Exception) {
                // ignore
            }
            bottomDialog.dismiss()
            return
        }
        if (index == 2) {
            try {
                settingActivity.logEvent("sett_again_default_browser_dialog_cancel")
            } catch (e: Exception) {
                // ignore
            }
            bottomDialog.dismiss()
            return
        }
        if (index == 3) {
            try {
                settingActivity.logEvent("sett_default_browser_dialog_ask")
            } catch (e: Exception) {
                // ignore
            }
            settingActivity.requestDefaultBrowser()
            bottomDialog.dismiss()
            return
        }
        // Reached for any index outside 0 to 3. For example, 4 or -1 both log the cancel event and
        // only dismiss.
        try {
            settingActivity.logEvent("sett_default_browser_dialog_cancel")
        } catch (e: Exception) {
            // ignore
        }
        bottomDialog.dismiss()
    }
}
