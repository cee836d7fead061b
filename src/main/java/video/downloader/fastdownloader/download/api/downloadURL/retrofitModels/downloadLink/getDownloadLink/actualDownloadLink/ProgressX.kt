/*
 * A five-string variant of Progress, with size in place of downloaded, esize and eta, and also
 * exempt from shrinking.
 */
package video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadLink.getDownloadLink.actualDownloadLink

import androidx.annotation.Keep

@Keep
data class ProgressX(
    val elapsed: String,
    val percent: String,
    val size: String,
    val speed: String,
    val status: String
)
