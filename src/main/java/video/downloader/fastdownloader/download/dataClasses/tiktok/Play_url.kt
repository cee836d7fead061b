/*
 * A smaller address record with only width, height, URI and URLs.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktok

import androidx.annotation.Keep

@Keep
data class Play_url(
    val width: String,
    val height: String,
    val uri: String,
    val url_list: List<String>
)
