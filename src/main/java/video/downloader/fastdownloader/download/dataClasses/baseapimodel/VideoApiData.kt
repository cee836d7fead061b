/*
 * Bundles a status, video metadata, cookie and a VideoUrls list; title and the isFirst (default
 * true) and isCarousel (default false) flags can change later.
 */
package video.downloader.fastdownloader.download.dataClasses.baseapimodel

import androidx.annotation.Keep

@Keep
data class VideoApiData(
    val status: String,
    val description: String,
    val extractor: String,
    var title: String,
    val video_image_url: String,
    val duration: String,
    val cookie:String,
    val video_urls: List<VideoUrls>,
    var isFirst:Boolean = true,
    var isCarousel: Boolean = false
)
