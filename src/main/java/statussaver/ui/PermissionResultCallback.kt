/*
 * Acts as a (Boolean) -> Unit callback whose integer mode picks one of two flows. Modes 0, 1 and 3
 * ignore the flag, show the dialog when the status asks for it and start the fragment's download
 * with a StatusDeletedCallback. Mode 2 and any other mode treat the flag as a permission result.
 * When it is granted and no saved copy exists, an interstitial ad call is given a new callback in
 * mode 1 or 3, which leads into the download flow. When it is denied, a toast is shown.
 */
package statussaver.ui

import android.app.Dialog
import android.widget.Toast
import app.status.StatusUtils
import app.compare.AppUtils
import download.prompts.PremiumStartLambda
import java.io.File
import status.StatusItem
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.statussaver.fragment.ViewFragment

class PermissionResultCallback(private val status: StatusItem, private val dialog: Dialog, private val fragment: ViewFragment,private val mode: Int) :
    (Boolean) -> Unit {

    /**
     * Takes the same fields with fragment before dialog, and the mode-2 branch uses this order
     * when it builds its follow-up callback.
     */
    constructor(status: StatusItem, fragment: ViewFragment, dialog: Dialog, mode: Int) : this(status, dialog, fragment, mode)

    override fun invoke(any: Boolean){
        if (mode == 0) {
            if (status.showDialog) {
                dialog.show()
            }
            // Mode 0 maps to StatusDeletedCallback mode 0, mode 1 to mode 1, and mode 3 to mode 2,
            // so the mode numbers here and there do not match one to one.
            fragment.downloadStatus(StatusDeletedCallback(dialog, fragment, 0))
        }
        else if (mode == 1) {
            if (status.showDialog) {
                dialog.show()
            }
            fragment.downloadStatus(StatusDeletedCallback(dialog, fragment, 1))
        }
        else if (mode == 2) {
            val booleanValue = any
            if (booleanValue) {
                // The saved-file path is downloadDir followed directly by status.name, with no
                // separator added; if that file already exists, a granted result does nothing.
                if (!File(
                        StringBuilder().append(
                                StatusUtils.downloadDir
                            ).append(status.name).toString()
                    ).exists()
                ) {
                    val activity = fragment.activity
                    if (activity != null) {
                        val string = activity.resources.getString(R.string.ad_unit_id_download)
                        AppUtils.showInterstitialAd(
                            activity,
                            string,
                            "inner",
                            PremiumStartLambda(activity,26),
                            PermissionResultCallback(status, fragment, dialog, 1),
                            true
                        )
                    }
                }
            } else {
                // A duration of 0 is Toast.LENGTH_SHORT, and requireContext throws if the fragment
                // is no longer attached.
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.permission_denied),
                    0
                ).show()
            }
        }
        else if (mode == 3) {
            if (status.showDialog) {
                dialog.show()
            }
            fragment.downloadStatus(StatusDeletedCallback(dialog, fragment, 2))
        }
        else {
            val booleanValue2 = any
            if (booleanValue2) {
                if (!File(
                        StringBuilder().append(
                                StatusUtils.downloadDir
                            ).append(status.name).toString()
                    ).exists()
                ) {
                    val activity2 = fragment.activity
                    if (activity2 != null) {
                        val string2 = activity2.resources.getString(R.string.ad_unit_id_download)
                        AppUtils.showInterstitialAd(
                            activity2,
                            string2,
                            "inner",
                            PremiumStartLambda(activity2,27),
                            PermissionResultCallback(status, dialog, fragment, 3),
                            true
                        )
                    }
                }
            } else {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.permission_denied),
                    0
                ).show()
            }
        }
    }
}
