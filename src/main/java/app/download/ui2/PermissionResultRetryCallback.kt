/*
 * Invoked after the interstitial closes. A non-m3u8 file first gets its completion dialog from the
 * shared name and folder refs; the rate dialog follows in every case.
 */
package app.download.ui2

import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.MainActivity

// Helper class for permission handling
class PermissionResultRetryCallback(
    private val isM3u8: Boolean,
    private val mainActivity: MainActivity,
    private val fileName: Ref.ObjectRef<String>,
    private val folderPath: Ref.ObjectRef<String>,
    private val fragment: DownloadingVideosFragment
) : Function1<Boolean, Unit> {
    
    override fun invoke(isGranted: Boolean) {
        if (!isM3u8) {
            DownloadDialogHelper.showDownloadCompleteDialog(mainActivity, mainActivity, fileName.element, folderPath.element)
        }
        // isGranted is forwarded as is, so the caller decides the rate dialog's final flag.
        mainActivity.showRateDialog(mainActivity, fragment.requireContext(), isGranted)
    }
}
