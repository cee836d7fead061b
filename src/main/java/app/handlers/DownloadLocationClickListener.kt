/*
 * Handles the buttons of the download-location dialog, and the index picks the action. Index 0
 * only logs whether the third checkbox is checked, then dismisses. Index 1 flips the third
 * checkbox and saves location code 2. Any other index sets the second checkbox to the opposite of
 * the third and saves code 1. Each saving branch writes the code to AppConfig and to the
 * "downloadPath" preference, shows a toast, updates the settings label, and then dismisses.
 */
package app.handlers

import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import app.config2.AppConfig
import app.model.CardBinding
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.SettingActivity

internal class DownloadLocationClickListener(
    private val dialogView: CardBinding,
    private val activity: SettingActivity,
    private val dialog: androidx.appcompat.app.AlertDialog,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val alertDialog = dialog
        val settingActivity = activity
        val dialogViewBinding = dialogView
        if (index == 0) {
            // Logging reads the checkbox as it stands. No setting is changed in this branch.
            if ((dialogViewBinding.third as CheckBox).isChecked()) {
                settingActivity.logEvent("setting_downloading_path_public")
            } else {
                settingActivity.logEvent("setting_downloading_path_private")
            }
            alertDialog.dismiss()
            return
        }

        if (index == 1) {
            val checkBox = dialogViewBinding.third as CheckBox
            // Toggles the checkbox: checked becomes unchecked and the reverse.
            checkBox.setChecked(!checkBox.isChecked())
            AppConfig.setDownloadLocation(settingActivity, 2)
            // putInt takes the value first and the key second. AppConfig and the stored preference
            // are set to the same code.
            settingActivity.getPrefs().putInt(2, "downloadPath")

            val strings = arrayOf(
                settingActivity.getString(R.string.saveToPrivatePath),
                settingActivity.getString(R.string.change_download_path)
            )

            // The toast joins the two strings directly, with nothing between them.
            Toast.makeText(settingActivity, strings[0] + strings[1], Toast.LENGTH_SHORT).show()
            (settingActivity.binding.emailInput as AppCompatTextView).setText(settingActivity.getString(R.string.change_download_path))
            alertDialog.dismiss()
        } else {
            (dialogViewBinding.second as CheckBox).setChecked(!(dialogViewBinding.third as CheckBox).isChecked())
            AppConfig.setDownloadLocation(settingActivity, 1)
            settingActivity.getPrefs().putInt(1, "downloadPath")
            // downloadFolderPath is read after setDownloadLocation(…, 1), and the label below
            // shows the same value.
            Toast.makeText(settingActivity, settingActivity.getString(R.string.saveToPrivatePath) + " " + AppConfig.downloadFolderPath, Toast.LENGTH_SHORT).show()
            (settingActivity.binding.emailInput as AppCompatTextView).setText(AppConfig.downloadFolderPath)
            alertDialog.dismiss()
        }
    }
}
