/*
 * Parsed download-link response that carries one ResultXX object and differs from the progress
 * model only in that type.
 */
package video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadLink.getDownloadLink.actualDownloadLink

import androidx.annotation.Keep

@Keep
data class ActualDownloadLinkProgressFinish(
    val id: String,
    val result: ResultXX,
    val state: String,
    val type: String
)
