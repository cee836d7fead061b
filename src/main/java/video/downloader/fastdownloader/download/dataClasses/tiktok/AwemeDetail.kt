/*
 * Groups one item's Video, Music, identifiers and text; Keep preserves its property names through
 * code shrinking.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktok

import androidx.annotation.Keep

@Keep
data class AwemeDetail(
    val video: Video,
    val content_desc: String,
    val aweme_id: String,
    val create_time: String,

    val desc: String,
    val music: Music
)
