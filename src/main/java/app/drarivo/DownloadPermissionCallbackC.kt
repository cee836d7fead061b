/*
 * Follow-up to an interstitial ad: shows the download-complete dialog with the URL and title the
 * Refs hold when it runs, then the rate dialog with the received flag.
 */
package app.drarivo

import androidx.fragment.app.FragmentActivity
import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.MainActivity

class DownloadPermissionCallbackC(
    private val activity: FragmentActivity,
    private val url: Ref.ObjectRef<String>,
    private val title: Ref.ObjectRef<String>,
    private val fragment: ShotsItemFragment
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        val dialog = DownloadDialogHelper.dialog
        // The completion dialog comes first; the rate call after it throws if the activity is not
        // a MainActivity or the fragment is detached.
        DownloadDialogHelper.showDownloadCompleteDialog(activity, activity, url.element, title.element)
        (activity as MainActivity).showRateDialog(activity, fragment.requireContext(), granted)
    }
}
