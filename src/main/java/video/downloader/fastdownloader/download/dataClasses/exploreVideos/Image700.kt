/*
 * Describes one image by width, height, a url and a webp url.
 */
package video.downloader.fastdownloader.download.dataClasses.exploreVideos

import androidx.annotation.Keep

@Keep
data class Image700(
    val width: Int,
    val height: Int,
    val url: String,
    val webpUrl: String
)
