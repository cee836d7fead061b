/*
 * Describes one scraped post, with its title, description, thumbnail, duration, cookies, Details
 * and the list of VideoLink entries.
 */
package video.downloader.fastdownloader.download.api.allVideoApi.model

import androidx.annotation.Keep

@Keep
data class VideoInfo(
    val cookies: String,
    val description: String,
    val details: Details,
    val duration: Double,
    val extractor: String,
    val http_headers: HttpHeaders,
    val post_link: String,
    val thumbnail: String,
    val title: String,
    val video_links: List<VideoLink>
)
