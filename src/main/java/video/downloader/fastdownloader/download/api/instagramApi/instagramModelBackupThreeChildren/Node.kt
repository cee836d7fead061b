/*
 * Holds one media item's fields in an immutable data class, with dimensions, display resources,
 * tagged users and sharing friction info as nested types.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThreeChildren

import androidx.annotation.Keep

@Keep
data class Node(
    val __typename: String,
    val accessibility_caption: String,
    val dimensions: Dimensions,
    val display_resources: List<DisplayResource>,
    val display_url: String,
    val edge_media_to_tagged_user: EdgeMediaToTaggedUser,
    val fact_check_information: Any,
    val fact_check_overall_rating: Any,
    val gating_info: Any,
    val id: String,
    val video_url: String,
    val is_video: Boolean,
    val media_overlay_info: Any,
    val media_preview: String,
    val sensitivity_friction_info: Any,
    val sharing_friction_info: SharingFrictionInfo,
    val shortcode: String,
    val tracking_token: String,
    val upcoming_event: Any
)
