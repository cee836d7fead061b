/*
 * Immutable value for one post: its text, language, author as a User, counts, photos, optional
 * video and quoted post, and two edit flags.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod

import androidx.annotation.Keep

/**
 * Only video and quoted_tweet may be null, and counts and range bounds are held as strings, so
 * callers must parse them before doing arithmetic.
 */
@Keep
data class TwitterVideoDataBackup(
    val __typename: String,
    val lang: String,
    val favorite_count: String,
    val created_at: String,
    val display_text_range: List<String>,
    val id_str: String,
    val text: String,
    val user: User,
    val conversation_count: String,
    val news_action_type: String,
    val photos: List<Any>,
    val video: Video?,
    val quoted_tweet: Quoted_tweet?,
    val isEdited: Boolean,
    val isStaleEdit: Boolean
)
