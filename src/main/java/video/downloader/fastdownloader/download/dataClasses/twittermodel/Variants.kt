/*
 * Describes one media variant by its bitrate, content type and URL, all nullable.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel

import androidx.annotation.Keep

@Keep
data class Variants(
    val bitrate: String?,
    val content_type: String?,
    val url: String?
)
