/*
 * One variant of a video: its quality, resolution, extension and url strings.
 */
package video.downloader.fastdownloader.download.dataClasses.baseapimodel

import androidx.annotation.Keep

@Keep
data class VideoUrls(
    val quality: String,
    val resolution: String,
    val ext: String,
    val url: String
)
