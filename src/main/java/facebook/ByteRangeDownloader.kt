/*
 * Turns a found video URL into the Instagram result and reports the outcome to
 * InstagramExtractor's foundListener on the main thread. A non-empty URL is cut before its
 * byte-range query and stored in InstagramExtractor.videoData as one HD mp4 entry, then reported
 * as found. An empty URL or any thrown error is reported as not found. Each report happens only
 * while timerExpired is false. Before reporting, the code sets finalized, cancels and clears
 * timeoutTimer, and closes the progress dialog.
 */
package facebook

import app.dialog.ProgressDialogHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import facebook.InstagramExtractor.dataResponse
import facebook.InstagramExtractor.finalized
import facebook.InstagramExtractor.foundListener
import facebook.InstagramExtractor.showProgress
import facebook.InstagramExtractor.timeoutTimer
import facebook.InstagramExtractor.timerExpired
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * Makes the result from the URL (InstagramSingleUrlTask's step) and reports the outcome only while the timer has not
 * expired.
 */
suspend fun byteRangeDownloader(videoUrl: String, userAgent: String) {

    try {
        if (videoUrl.isNotEmpty()) {
            // Keeps only the text before "&bytestart". For "v.mp4?a=1&bytestart=0&byteend=99" this
            // gives "v.mp4?a=1"; a URL without that marker is kept whole.
            val byteRangeSplitVideoUrl = videoUrl.substringBefore("&bytestart")
            // videoData is set on the main thread, and this call suspends until that is done, so
            // it comes before the found report below.
            withContext(Dispatchers.Main) {
                // InstagramSingleUrlTask's step: the found link, with the page's image as thumbnail.
                InstagramExtractor.videoData = VideoApiData("success", "instagram", "instagram", System.currentTimeMillis().toString() + "_video_instagram", userAgent, "", "", mutableListOf(VideoUrls("HD", "HD", "mp4", byteRangeSplitVideoUrl)), false, false)
            }
        }
        else {
            // With an empty URL, nothing is reported once the timer has expired, and in either
            // case the method returns without reaching the found report.
            if (!timerExpired) {
                // Timer not expired and no URL, so report that no video was found
                finalized = false
                timeoutTimer?.cancel()
                timeoutTimer = null

                withContext(Dispatchers.Main) {
                    if (showProgress) {
                        // Errors from closing the dialog are swallowed so the listener below is
                        // still called.
                        try {
                            ProgressDialogHolder.isShowing = false
                            ProgressDialogHolder.dialog?.dismiss()
                        } catch (e: Exception) {
                        }
                    }
                    foundListener.onVideoParsed(
                        VideoApiData("error", "instagram", "instagram", "", "", "", "", arrayListOf()),
                        "instagram_video_not_found",
                        false
                    )
                }

            }
            return
        }

        if (!timerExpired) {
            // Timer not expired, so video was found
            finalized = true
            timeoutTimer?.cancel()
            timeoutTimer = null

            withContext(Dispatchers.Main) {
                // Unlike the not-found paths, the dialog is closed here whether or not
                // showProgress is set.
                try {
                    ProgressDialogHolder.isShowing = false
                    ProgressDialogHolder.dialog?.dismiss()
                } catch (e: Exception) {
                }
                foundListener.onVideoParsed(dataResponse, "instagram_video_found", true)
            }

        }
    } catch (e: Throwable) {
        // Any Throwable from the steps above, including those raised inside withContext, lands
        // here and is reported the same way as an empty URL, again only if the timer has not
        // expired.
        if (!timerExpired) {
            // Timer not expired but the lookup failed, so report that no video was found
            finalized = false
            timeoutTimer?.cancel()
            timeoutTimer = null

            withContext(Dispatchers.Main) {
                if (showProgress) {
                    try {
                        ProgressDialogHolder.isShowing = false
                        ProgressDialogHolder.dialog?.dismiss()
                    } catch (e: Exception) {
                    }
                }
                foundListener.onVideoParsed(
                    VideoApiData("error", "instagram", "instagram", "", "", "", "", arrayListOf()),
                    "instagram_video_not_found",
                    false
                )
            }

        }
    }
}
