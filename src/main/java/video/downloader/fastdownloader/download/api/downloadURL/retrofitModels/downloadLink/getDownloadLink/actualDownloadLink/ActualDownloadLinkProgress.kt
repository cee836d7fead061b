/*
 * Parsed download-link response that carries a single ResultX object besides its id, state and
 * type strings.
 */
package video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadLink.getDownloadLink.actualDownloadLink

import androidx.annotation.Keep

@Keep
data class ActualDownloadLinkProgress(
    val id: String,
    val result: ResultX,
    val state: String,
    val type: String
)
