/*
 * Handles a click on a bottom-sheet dialog button. Both cases dismiss the dialog first; then
 * action 0 starts the app-update check, and any other value closes this activity together with
 * those beneath it in its task.
 */
package app.handlers

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import video.downloader.fastdownloader.download.activities.SplashActivity

class DialogButtonListener(
    private val dialog: BottomSheetDialog,
    private val activity: SplashActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                dialog.dismiss()
                activity.checkForAppUpdate()
            }

            else -> {
                dialog.dismiss()
                activity.finishAffinity()
            }
        }
    }
}
