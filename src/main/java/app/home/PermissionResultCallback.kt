/*
 * Follow-up passed to the interstitial ad call: it optionally shows the download-complete dialog
 * and then always shows the rate dialog.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Ref
import app.config2.DownloadDialogHelper
import video.downloader.fastdownloader.download.activities.MainActivity

class PermissionResultCallback(private val hasPermission: Boolean, private val mainActivity: MainActivity, private val urlRef: Ref.ObjectRef<String>, private val pathRef: Ref.ObjectRef<String>, private val fragmentActivity: FragmentActivity) : Function1<Boolean?, Unit?> {
    override fun invoke(booleanValue: Boolean?): Unit? {
        // The dialog appears only when the first flag is false. DownloadClickListener passes
        // isM3U8 there, so M3U8 downloads skip it.
        if (!hasPermission) run {
            DownloadDialogHelper.showDownloadCompleteDialog(
                    mainActivity,
                    mainActivity,
                    urlRef.element,
                    pathRef.element
            )
        }
        // booleanValue must be non-null, or the !! throws.
        mainActivity.showRateDialog(mainActivity, fragmentActivity, booleanValue!!)
        return Unit
    }
}
