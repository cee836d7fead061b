/*
 * Wraps one directly detected media URL in a single-entry quality list and opens the fragment's
 * quality sheet for it. The extension comes from the MIME type, falling back to mp4 when the map
 * has no match.
 */
package app.home

import android.webkit.MimeTypeMap
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class MimeTypeVideoCoroutine(
    private val fragment: BrowserFragment,
    private val mimeType: String,
    private val url: String,
    private val fileName: String
) {

    suspend fun run() {
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(
            mimeType
        ) ?: "mp4"
        // Both label fields are the extension plus a fixed suffix, for example "mp4---".
        val items = mutableListOf(VideoUrls(
            "${ext}---",
            "${ext}---",
            ext,
            url
        ))
        val data = VideoApiData(
            "success", "", "others",
            fileName, url, "", "", items
        )
        fragment.showQualitySheet(data, url, url, false)
    }
}
