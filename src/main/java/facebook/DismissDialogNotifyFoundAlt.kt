/*
 * Runs the same steps as dismissDialogNotifyFound: it hides the progress dialog, swallowing any
 * exception, then reports resultt's value to FbExtractor's listener as found.
 */
package facebook

import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import kotlin.jvm.internal.Ref

internal fun dismissDialogNotifyFoundAlt(resultt: Ref.ObjectRef<VideoApiData>) {
    try {
        ProgressDialogHolder.isShowing = false
        ProgressDialogHolder.dialog?.dismiss()
    } catch (_: Exception) {
    }
    FbExtractor.videoFoundListener.onVideoReady(resultt.element, "Videos Founded", true)
}
