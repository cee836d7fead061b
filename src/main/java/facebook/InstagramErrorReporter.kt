/*
 * Signals an Instagram extraction failure: when the extractor uses a progress dialog, that dialog
 * is hidden first, then the extractor's listener receives an error placeholder video with
 * instagram_api_exception and false.
 */
package facebook

import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class InstagramErrorReporter {
    suspend operator fun invoke() {
        if (InstagramExtractor.showProgress){
            // Any exception from hiding the dialog is swallowed, so the listener below is still
            // notified.
            try {
                ProgressDialogHolder.isShowing = false
                ProgressDialogHolder.dialog?.dismiss()
            } catch (e: Exception) {
            }
        }
        InstagramExtractor.foundListener.onVideoParsed(
            VideoApiData(
                "error",
                "instagram",
                "instagram",
                "",
                "",
                "",
                "",
                ArrayList(),
            ),
            "instagram_api_exception",
            false
        )
    }
}
