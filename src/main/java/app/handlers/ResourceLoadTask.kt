/*
 * Routes a loaded resource URL. Links ending in mp4 go straight to openVideoTask, other valid URLs
 * run MainRecordTask, and anything else runs MainToastTask, each on the main thread.
 */
package app.handlers

import android.util.Log
import android.webkit.URLUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.MainActivity

suspend fun resourceLoadTask(
    url: String,
    title: String,
    duration: String,
    activity: MainActivity
) {

    Log.i("notify", "onLoadResource: url is not from scraped websites")

    // The check ignores case, so both clip.MP4 and clip.mp4 match. It tests only the last three
    // characters, so a dot before them is not required.
    if (url.endsWith("mp4", true)) {

        Log.i("notify", "onLoadResource: title:${activity.title} mp4 video url $url")

        withContext(Dispatchers.Main) {
            openVideoTask(
                activity,
                url,
                title,
                duration
            )
        }

    } else {

        Log.i(
            "notify",
            "onLoadResource: video is not mp4 link so redirect to webview "
        )

        // URLUtil judges validity from the URL's scheme prefix.
        if (URLUtil.isValidUrl(url)) {

            withContext(Dispatchers.Main) {
                (MainRecordTask(activity, url, null) as suspend CoroutineScope.() -> Any?)(this)
            }

        } else {

            withContext(Dispatchers.Main) {
                (MainToastTask(activity, null) as suspend CoroutineScope.() -> Any?)(this)
            }
        }
    }
}
