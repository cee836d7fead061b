/*
 * Callback invoked with a Boolean: when showBanner is false it first shows the download-complete
 * dialog, then it always asks the activity for the rate dialog, passing the flag on.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.MainActivity

class ActivityResultLambda(

    private val showBanner: Boolean,
    private val activity: MainActivity , private val titleRef: Ref.ObjectRef<String>,
    private val urlRef: Ref.ObjectRef<String>,
    private val fragment: FragmentActivity

) : (Boolean) -> Unit {

    override fun invoke(b: Boolean) {

        if (!showBanner) {

            // Reads the references when invoked, so values stored after construction are the ones
            // shown.
            DownloadDialogHelper.showDownloadCompleteDialog(
                activity,
                activity,
                titleRef.element,
                urlRef.element
            )
        }

        activity.showRateDialog(
            activity,
            fragment,
            b
        )
    }
}
