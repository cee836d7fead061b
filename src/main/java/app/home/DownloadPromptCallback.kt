/*
 * Receives a Boolean result; unless skipPrompt is set, it shows the download-complete dialog for
 * the title and URL in the two refs, then always shows the rate dialog with that result.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.MainActivity

class DownloadPromptCallback(
    private val skipPrompt: Boolean,
    private val mainActivity: MainActivity,
    private val videoTitle: Ref.ObjectRef<*>,
    private val videoUrl: Ref.ObjectRef<*>,
    private val fragmentActivity: FragmentActivity
) : Function1<Boolean, Unit> {

    override fun invoke(result: Boolean) {
        if (!skipPrompt) {
            val activity = mainActivity
            // The refs are read at call time, so a null or non-String element makes the cast
            // throw.
            DownloadDialogHelper.showDownloadCompleteDialog(
                activity,
                activity,
                videoTitle.element as String,
                videoUrl.element as String
            )
        }
        mainActivity.showRateDialog(mainActivity, fragmentActivity, result)
    }
}
