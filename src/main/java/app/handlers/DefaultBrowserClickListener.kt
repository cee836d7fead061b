/*
 * Handles taps on the three controls of the default-browser bottom sheet: each branch logs its own
 * analytics event and dismisses the dialog. The ask control first sends the user to choose a
 * default browser when the app is not one already. On API 29 and up that goes through
 * RoleManager's browser-role request, launched with the activity's activityResultLauncher; older
 * versions open the system default-apps settings screen.
 */
package app.handlers

import android.app.role.RoleManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import video.downloader.fastdownloader.download.activities.MainActivity

// kind: 0 = ask to become the default browser, 1 = close icon, anything else = cancel
class DefaultBrowserClickListener(
    private val activity: MainActivity,
    private val dialog: BottomSheetDialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = this.activity
        val dialog = this.dialog
        when (kind) {
            0 -> {
                // An exception from logging is swallowed, so it does not stop the dialog from
                // closing.
                try {
                    activity.logEvent("again_default_browser_dialog_ask")
                } catch (e: Exception) {
                }
                if (!BaseActivity.isDefaultBrowser(activity)) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        val intent = (activity.getSystemService("role") as RoleManager).createRequestRoleIntent(RoleManager.ROLE_BROWSER)
                        activity.activityResultLauncher.launch(intent)
                    } else {
                        // Before API 29 there is no role request; the DefaultBrowser value goes
                        // both as a direct extra under FragmentAgrsKey and inside a bundle under
                        // ShowFragmentAgrsKey.
                        val intent = Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS")
                        intent.putExtra(activity.FragmentAgrsKey, activity.DefaultBrowser)
                        val bundle = Bundle()
                        bundle.putString(activity.FragmentAgrsKey, activity.DefaultBrowser)
                        intent.putExtra(activity.ShowFragmentAgrsKey, bundle)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                    }
                }
                // Dismissed whether or not a request was started, including when the app is
                // already the default browser.
                dialog.dismiss()
            }
            1 -> {
                try {
                    activity.logEvent("again_default_browser_dialog_cross")
                } catch (e: Exception) {
                }
                dialog.dismiss()
            }
            else -> {
                try {
                    activity.logEvent("again_default_browser_dialog_cancel")
                } catch (e: Exception) {
                }
                dialog.dismiss()
            }
        }
    }
}
