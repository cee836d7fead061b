/*
 * Writes a Ref.BooleanRef flag for a Twitter download and logs the URL with it under the tag path.
 */
package app.download.ui

import android.util.Log
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class TwitterDuplicateCheck(
    private val exists: Ref.BooleanRef,
    private val activity: TwitterActivity,
    private val url: String,
    private val videoData: VideoApiData
) {
    /**
     * No lookup is made: the flag is written false before the log, inside the pattern branch and
     * at the end, so it is false after run for any url.
     */
    fun run() {
        exists.element = false
        Log.i("path", "DownloadDialog: $url ${exists.element} ")
        // Additional checks for URL patterns
        if (url.startsWith("https://9gag.com/", ignoreCase = true) ||
            url.startsWith("instagram", ignoreCase = true) || videoData.extractor.startsWith("profilePic", ignoreCase = true)
        ) {
            exists.element = false // Reset duplicate flag if the URL matches specific patterns
        }
        exists.element = false
    }
}
