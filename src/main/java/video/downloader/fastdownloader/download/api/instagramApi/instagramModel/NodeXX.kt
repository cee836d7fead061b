/*
 * Immutable holder for a node with id, username, full name, picture URL, two Boolean flags, and
 * follower and timeline-media edges.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class NodeXX(
    val edge_followed_by: EdgeFollowedBy,
    val edge_owner_to_timeline_media: EdgeOwnerToTimelineMedia,
    val full_name: String,
    val id: String,
    val is_private: Boolean,
    val is_verified: Boolean,
    val profile_pic_url: String,
    val username: String
)
