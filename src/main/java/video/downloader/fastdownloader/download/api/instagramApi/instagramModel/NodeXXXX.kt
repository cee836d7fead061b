/*
 * Holds one media item as an immutable record: ids, display and video URLs, size, tagging and
 * counts; fields typed Any accept any value shape.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class NodeXXXX(
    val __typename: String,
    val accessibility_caption: Any,
    val dash_info: DashInfo,
    val dimensions: Dimensions,
    val display_resources: List<DisplayResource>,
    val display_url: String,
    val edge_media_to_tagged_user: EdgeMediaToTaggedUser,
    val fact_check_information: Any,
    val fact_check_overall_rating: Any,
    val gating_info: Any,
    val has_audio: Boolean,
    val id: String,
    val is_video: Boolean,
    val media_overlay_info: Any,
    val media_preview: String,
    val sensitivity_friction_info: Any,
    val sharing_friction_info: SharingFrictionInfoXX,
    val shortcode: String,
    val tracking_token: String,
    val upcoming_event: Any,
    val video_play_count: Any,
    val video_url: String,
    val video_view_count: Int
)
