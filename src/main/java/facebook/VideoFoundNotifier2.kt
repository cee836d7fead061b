/*
 * Closes the shared progress dialog, ignoring any error from that, then passes the given data to
 * TwitterExtractor's listener as a success with an empty message.
 */
package facebook

import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

fun videoFoundNotifier2(videoData: VideoApiData)
{
    try {
        ProgressDialogHolder.isShowing = false
        ProgressDialogHolder.dialog?.dismiss()
    }
    catch (e: Exception){}
    TwitterExtractor.videoFoundListener.onVideoFetched(videoData, "", true)
}
