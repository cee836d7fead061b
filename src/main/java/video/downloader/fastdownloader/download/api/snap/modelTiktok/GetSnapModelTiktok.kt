/*
 * Holds one record of video, author, music and link details as read-only values, all of them
 * strings except the untyped duration field.
 */
package video.downloader.fastdownloader.download.api.snap.modelTiktok

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its properties, so their
 * names stay as written.
 */
@Keep
data class GetSnapModelTiktok(
    val audition_duration: Any,
    val auth_avatar: String,
    val auth_id: String,
    val aweme_id: String,
    val cache: String,
    val create_time: String,
    val des: String,
    val dl: String,
    val music: String,
    val name: String,
    val original_video_link: String,
    val play_count: String,
    val rapidcdn_link: String,
    val snapxcdn: String,
    val status: String,
    val thumbnail: String,
    val url: String,
    val video_id: String,
    val video_link: String,
    val video_thumbnail: String
)
