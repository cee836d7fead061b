/*
 * Receives WebView download events and passes them to file-name guessing on an IO coroutine, so
 * this work runs off the main thread. kind decides what owner must be: 0 means a BrowserFragment,
 * and any other value means a DailymotionPlayer.
 */
package app.home

import android.util.Log
import android.webkit.DownloadListener
import app.handlers.GuessFileNameCoroutine
import app.config2.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.activities.DailymotionPlayer

class DownloadStartListener(private val owner: Any, private val kind: Int) :
    DownloadListener {
    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        when (kind) {
            0 -> {
                var downloadDialogViewModel: BrowserFragment =
                        owner as BrowserFragment
                // Null arguments become empty strings before guessFileNameAndOffer, and userAgent
                // and contentLength are not passed on.
                CoroutineScope(Dispatchers.IO).launch {
                        guessFileNameAndOffer(
                            downloadDialogViewModel, url ?: "", contentDisposition ?: "", mimetype ?: ""
                        )
                }
            }
            else -> {
                // This path passes the values as received, nulls included, and uses userAgent and
                // contentLength only in the log.
                var downloadDialogViewModel = owner as DailymotionPlayer
                CoroutineScope(Dispatchers.IO).launch(
                        block = GuessFileNameCoroutine(url, contentDisposition, mimetype, downloadDialogViewModel)
                )
                Log.i(
                        "downloadclick",
                        "websiteWebView: ext==\$" + "  " + userAgent + " ===>" + contentDisposition + " ===>" + url + "===> " + mimetype + "===>  " + AppConfig.formatFileSize(
                                contentLength
                        )
                )
            }
        }
    }
}
