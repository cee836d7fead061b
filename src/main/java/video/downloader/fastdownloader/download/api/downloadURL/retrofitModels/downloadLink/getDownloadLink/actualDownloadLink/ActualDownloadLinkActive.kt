/*
 * Parsed download-link response holding only id, state and type strings, with no result payload.
 */
package video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadLink.getDownloadLink.actualDownloadLink

import androidx.annotation.Keep

@Keep
data class ActualDownloadLinkActive(
    val id: String,
    val state: String,
    val type: String
)
