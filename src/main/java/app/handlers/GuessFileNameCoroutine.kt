package app.handlers

import android.util.Log
import android.webkit.URLUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.DailymotionPlayer

suspend fun guessFileNameCoroutine(url: String, contentDisposition: String, mimeType: String, player: DailymotionPlayer) {
    Log.i("download", "websiteWebView:  " + "url ==> $url" + " ,  desc==>" + contentDisposition)
    // Keeps the text before the last dot, so "clip.mp4" becomes "clip"; a name without a dot stays
    // whole.
    val S = URLUtil.guessFileName(url, contentDisposition, mimeType).substringBeforeLast(".");
    withContext(Dispatchers.Main) {
        player.ErrorReporter(mimeType, url, S)
    }

}
