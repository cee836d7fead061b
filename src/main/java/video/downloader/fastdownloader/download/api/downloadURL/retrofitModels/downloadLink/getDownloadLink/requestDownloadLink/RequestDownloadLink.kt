/*
 * Holds the href, id, state and type strings together as one immutable value.
 */
package video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadLink.getDownloadLink.requestDownloadLink

import androidx.annotation.Keep

@Keep
data class RequestDownloadLink(
    val href: String,
    val id: String,
    val state: String,
    val type: String
)
