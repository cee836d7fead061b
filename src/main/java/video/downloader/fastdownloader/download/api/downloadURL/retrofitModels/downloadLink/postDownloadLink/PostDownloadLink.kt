/*
 * Groups a url with its type and format strings in one immutable value.
 */
package video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadLink.postDownloadLink

import androidx.annotation.Keep

@Keep
data class PostDownloadLink(
    val url: String,
    val type: String,
    val format: String,
)
