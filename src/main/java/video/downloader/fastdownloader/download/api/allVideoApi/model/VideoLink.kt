/*
 * One downloadable link with its extension, quality labels and an is_video flag.
 */
package video.downloader.fastdownloader.download.api.allVideoApi.model

import androidx.annotation.Keep

@Keep
data class VideoLink(
    val extension: String,
    val is_video: Boolean,
    val quality: String,
    val quality_info: String,
    val url: String
)
