/*
 * Immutable holder for seven non-null string fields; @Keep stops code shrinking from removing or
 * renaming the class and its members.
 */
package video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadLink.getDownloadLink.actualDownloadLink

import androidx.annotation.Keep

@Keep
data class Progress(
    val downloaded: String,
    val elapsed: String,
    val esize: String,
    val eta: String,
    val percent: String,
    val speed: String,
    val status: String
)
