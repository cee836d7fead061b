/*
 * Holds one resource URL with its title and page URL, and decides when invoked which MainActivity
 * follow-up handles it.
 */
package app.handlers

import android.util.Log
import android.webkit.URLUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.coroutine.CoroutineLauncher
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * Routes a loaded resource URL. URLs passing the "mp4" check go to openVideoTask. Other URLs
 * go to MainActivityOpenUrlTask if valid, or to MainToastTask if not. Each follow-up runs on
 * Dispatchers.Main.
 */
class MediaUrlHandler(
    private val url: String,
    private val title: String,
    private val pageUrl: String,
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Log.i("notify", "onLoadResource: url is not from scraped websites")
        // The test is a case-insensitive substring match anywhere in the URL, so a path ending in
        // Video.MP4 and a query containing mp4=1 both count as video links.
        val isMp4 = url.contains("mp4", true)
        if (isMp4) {
            Log.i("notify", "onLoadResource: title:" + activity.title + " mp4 video url " + url)
            val worker = activity
            val main = Dispatchers.Main
            withContext(main) { openVideoTask(worker, url, title, pageUrl) }
        } else {
            Log.i("notify", "onLoadResource: video is not mp4 link so redirect to webview ")
            // URLs that URLUtil.isValidUrl rejects are never opened; they end in MainToastTask
            // instead.
            val valid = URLUtil.isValidUrl(url)
            if (valid) {
                val worker = activity
                val main = Dispatchers.Main
                val coroutine = MainActivityOpenUrlTask(worker, url, null)
                CoroutineLauncher.withContext(main, coroutine)
            } else {
                val worker = activity
                val main = Dispatchers.Main
                val coroutine = MainToastTask(worker, null)
                CoroutineLauncher.withContext(main, coroutine)
            }
        }
    }
}
