/*
 * Describes one media item by width, height, a main url, and alternate webp, vp8, h265 and vp9
 * urls, with hasAudio and duration kept as strings.
 */
package video.downloader.fastdownloader.download.dataClasses.exploreVideos

import androidx.annotation.Keep

@Keep
data class ExploreVideoData(
    val width: Int,
    val height: Int,
    val url: String,
    val webpUrl: String,
    val hasAudio: String,
    val duration: String,
    val vp8Url: String,
    val h265Url: String,
    val vp9Url: String
)
