/*
 * Groups one item's identifiers, description text, Video and Music; create_time is held as a
 * String, not a number.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodOne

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
