/*
 * Resets the shared handled flag and logs the path together with it. handled ends as false on
 * every path, including when the path names one of the listed sites or the extractor contains
 * profilePic.
 */
package app.download.ui

import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class DownloadDialogCheckCoroutine(
    private val handled: Ref.BooleanRef,
    private val activity: InstagramActivity,
    private val path: String,
    private val videoData: VideoApiData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        handled.element = false
        Log.i("path", "DownloadDialog: $path ${handled.element} ")
        // All three checks ignore case, so path text such as INSTAGRAM also matches.
        if (path.contains("https://9gag.com/", ignoreCase = true) || path.contains("instagram", ignoreCase = true) || videoData.extractor.contains("profilePic", ignoreCase = true)) {
            handled.element = false
        }
        handled.element = false
    }
}
