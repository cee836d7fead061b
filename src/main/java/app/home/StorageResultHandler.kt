package app.home

import androidx.fragment.app.FragmentActivity
import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * The refs are read when invoke runs, not at construction.
 */
internal class StorageResultHandler(
    private val showAd: Boolean,
    private val activity: MainActivity,
    private val urlRef: Ref.ObjectRef<String>,
    private val nameRef: Ref.ObjectRef<String>,
    private val fragment: FragmentActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // The download-complete dialog shows only when showAd is false. The rate dialog always
        // shows and receives p1 unchanged.
        if (!showAd) {
            DownloadDialogHelper.showDownloadCompleteDialog(
                activity,
                activity,
                urlRef.element as String,
                nameRef.element as String
            )
        }
        activity.showRateDialog(activity, fragment, p1)
    }
}
