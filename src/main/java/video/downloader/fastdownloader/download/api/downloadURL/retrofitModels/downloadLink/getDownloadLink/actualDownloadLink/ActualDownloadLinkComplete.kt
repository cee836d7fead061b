/*
 * Parsed download-link response whose result is a list of Result entries, alongside id, state and
 * type.
 */
package video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadLink.getDownloadLink.actualDownloadLink

import androidx.annotation.Keep

@Keep
data class ActualDownloadLinkComplete(
    val id: String,
    val result: List<Result>,
    val state: String,
    val type: String
)
