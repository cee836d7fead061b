/*
 * Immutable holder for one node: id, shortcode, thumbnail URL, is_video flag, owner, preview like
 * and comment edges, and sharing info.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

/**
 * Three fields are typed Any, so their shape is never checked and callers must cast before reading
 * them.
 */
@Keep
data class NodeXXX(
    val __typename: String,
    val accessibility_caption: Any,
    val edge_media_preview_comment: EdgeMediaPreviewCommentX,
    val edge_media_preview_like: EdgeMediaPreviewLikeX,
    val gating_info: Any,
    val id: String,
    val is_video: Boolean,
    val media_overlay_info: Any,
    val owner: OwnerXX,
    val sharing_friction_info: SharingFrictionInfoXX,
    val shortcode: String,
    val thumbnail_src: String
)
