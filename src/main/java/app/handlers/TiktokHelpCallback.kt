/*
 * Shows the download-complete dialog for the stored title and name, then the rate dialog, passing
 * the received flag straight through as its last argument.
 */
package app.handlers

import app.config2.DownloadDialogHelper
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity

class TiktokHelpCallback(private val activity: TiktokHelpActivity,
    private var titleRef: String,
    private var nameRef: String) : (Boolean) -> Unit {

    override fun invoke(from: Boolean) {
        DownloadDialogHelper.showDownloadCompleteDialog(
            activity,
            activity,
            titleRef,
            nameRef
        )
        activity.showRateDialog(activity, activity, from)
    }
}
