/*
 * Immutable holder for one node: id, text, owner, Int creation time, like and reply edges, and
 * three Boolean flags.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class NodeX(
    val created_at: Int,
    val did_report_as_spam: Boolean,
    val edge_liked_by: EdgeLikedBy,
    val edge_threaded_comments: EdgeThreadedComments,
    val id: String,
    val is_restricted_pending: Boolean,
    val owner: Owner,
    val text: String,
    val viewer_has_liked: Boolean
)
