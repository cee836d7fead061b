/*
 * Follow-up to an interstitial ad: shows the download-complete dialog for the URL and title held
 * in the Refs, then the rate dialog, passing the received flag straight through.
 */
package app.drarivo

import androidx.fragment.app.FragmentActivity
import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.MainActivity

class DownloadPermissionCallbackA(
    private val activity: FragmentActivity,
    private val url: Ref.ObjectRef<String>,
    private val title: Ref.ObjectRef<String>,
    private val fragment: ShotsItemFragment
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        val dialog = DownloadDialogHelper.dialog
        // The Refs are read only now, at callback time; the cast on the next line throws unless
        // the activity is a MainActivity.
        DownloadDialogHelper.showDownloadCompleteDialog(activity, activity, url.element, title.element)
        (activity as MainActivity).showRateDialog(activity, fragment.requireContext(), granted)
    }
}
