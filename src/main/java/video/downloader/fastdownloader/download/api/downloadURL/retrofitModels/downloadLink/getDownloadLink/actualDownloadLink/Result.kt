/*
 * Holds four non-null strings for one file, namely ext, filename, link and size, which are
 * compared and copied by value.
 */
package video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadLink.getDownloadLink.actualDownloadLink

import androidx.annotation.Keep

@Keep
data class Result(
    val ext: String,
    val filename: String,
    val link: String,
    val size: String
)
