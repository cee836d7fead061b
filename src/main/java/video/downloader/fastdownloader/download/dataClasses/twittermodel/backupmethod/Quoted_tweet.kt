/*
 * Read-only holder of a tweet's text, author, media lists and edit flags, where video is the only
 * nullable field and needs a null check.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod

import androidx.annotation.Keep

@Keep
data class Quoted_tweet(
    val created_at: String,
    val display_text_range: List<String>,
    val id_str: String,
    val text: String,
    val user: User,
    val mediaDetails: List<MediaDetails>,
    val photos: List<Any>,
    val video: Video?,
    val isEdited: Boolean,
    val isStaleEdit: Boolean,
)
