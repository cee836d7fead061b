/*
 * Closes any progress dialog that is showing. Then, for a non-empty URL, it wraps that URL in a
 * one-entry VideoApiData tagged "instagram" and opens the fragment's quality sheet with it.
 */
package app.home

import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

internal suspend fun showInstagramQualitySheet(
    videoUrl: String,
    title: String,
    quality: String,
    author: String,
    fragment: BrowserFragment,
    folder: String
) {
    try {
        // The flag is cleared before dismiss, so it reads false even if dismiss throws.
        ProgressDialogHolder.isShowing = false
        val dialog = ProgressDialogHolder.dialog
        dialog?.dismiss()
    } catch (e: Exception) {
        // failures while closing the progress dialog are ignored
    }

    // With an empty URL, only the progress dialog is closed and no sheet appears.
    if (videoUrl != "") {

        var downloadList = mutableListOf<VideoUrls>()
        downloadList.add(VideoUrls(title, title, quality, videoUrl))
        val videoApiData = VideoApiData(
            "success",
            "",
            "instagram",
            author,
            videoUrl,
            "",
            "",
            downloadList
        )
        fragment.showQualitySheet(videoApiData, folder, videoUrl, false)
    }
}
