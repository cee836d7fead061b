/*
 * Handles the floating video button. It logs the click, then on the main thread either runs
 * FacebookDownloadCoroutine when no source URL is known, or FacebookDownloadJob with the known
 * URL, title and MIME type.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import app.dialog.ProgressDialogHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.MainActivity

class VideoButtonClickCoroutine(
    private val activity: FragmentActivity,
    private val sourceUrl: String,
    private val title: String,
    private val mimeType: String,
    private val fragment: BrowserFragment,
    private val referer: String
) {


    suspend fun run() {
        (activity as MainActivity).logEvent("video_floating_btn_clicked")
        // With an empty source URL, the progress dialog flag is cleared and the dialog dismissed
        // first, and any error from this is ignored.
        if (sourceUrl.length == 0) {
            try {
                ProgressDialogHolder.isShowing = false
                ProgressDialogHolder.dialog?.dismiss()
            }catch (e : Exception){}
            withContext(Dispatchers.Main) {
                FacebookDownloadCoroutine(
                    title,
                    mimeType,
                    fragment,
                    referer,
                    activity
                )()
            }
        } else {
            withContext(Dispatchers.Main) {
                FacebookDownloadJob(
                    fragment,
                    sourceUrl,
                    title,
                    mimeType
                , null).invokeSuspend(Unit)
            }
        }
    }
}
