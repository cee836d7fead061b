/*
 * Describes one media item: its type name, id, dimensions, display URLs, video URL, view count,
 * audio and video flags, and nested dash, tag and sharing records.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class NodeXXX(
    val __typename: String,
    val accessibility_caption: Any,
    val dash_info: DashInfo,
    val dimensions: Dimensions,
    val display_resources: List<DisplayResource>,
    val display_url: String,
    val edge_media_to_tagged_user: EdgeMediaToTaggedUserX,
    val fact_check_information: Any,
    val fact_check_overall_rating: Any,
    val gating_info: Any,
    val has_audio: Boolean,
    val has_upcoming_event: Boolean,
    val id: String,
    val is_video: Boolean,
    val media_overlay_info: Any,
    val media_preview: String,
    val sensitivity_friction_info: Any,
    val sharing_friction_info: SharingFrictionInfoX,
    val tracking_token: String,
    val video_url: String,
    val video_view_count: Int
)
