/*
 * Decides whether a Facebook download URL is already stored, writing the answer into the shared
 * Ref.BooleanRef that the caller reads after run.
 */
package app.download.ui

import android.util.Log
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class VideoCheckTask(
    private val exists: Ref.BooleanRef,
    private val activity: FacebookActivity,
    private val url: String,
    private val videoData: VideoApiData
) {
    fun run() {
        // Check if the URL exists in the Room database
        val dao = activity.database?.fileDao()
        // A null database counts as not stored. The later prefix test overrides a database hit: a
        // url starting with INSTAGRAM, in any case, ends false.
        exists.element = dao != null && dao.getFilesByUrl(url).isNotEmpty()

        // Perform additional checks
        Log.i("path", "DownloadDialog: $url ${exists.element} ")
        if (
            url.startsWith("https://9gag.com/", ignoreCase = true) ||
            url.startsWith("instagram", ignoreCase = true) ||
            videoData.extractor.startsWith("profilePic", ignoreCase = true)
        ) {
            exists.element = false
        }
    }
}
