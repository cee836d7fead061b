/*
 * Receives a boolean result. For users who are not premium it first shows the download-complete
 * dialog with the two Ref texts, and then it always shows the rate dialog, passing the boolean
 * through. When not premium, both Ref elements must be non-null, and the fragment must be
 * attached, or the calls throw.
 */
package app.download.ui2

import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.MainActivity

internal class PremiumGateCallback(
    private val isPremium: Boolean,
    private val activity: MainActivity,
    private val firstText: Ref.ObjectRef<String?>,
    private val secondText: Ref.ObjectRef<String?>,
    private val fragment: DownloadingVideosFragment
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        if (!this.isPremium) {
            DownloadDialogHelper.showDownloadCompleteDialog(
                this.activity,
                this.activity,
                this.firstText.element!!,
                this.secondText.element!!
            )
        }

        this.activity.showRateDialog(
            this.activity,
            this.fragment.requireContext(),
            result
        )
    }
}
