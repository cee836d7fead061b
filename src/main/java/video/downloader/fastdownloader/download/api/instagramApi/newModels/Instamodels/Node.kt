/*
 * Describes one media item as an immutable data class whose nested objects each have their own
 * model type. Every property is non-null with no default, and counts and timestamps are held as
 * strings.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

/**
 * Stops code shrinking from removing or renaming the class and its members.
 */
@Keep
data class Node(
    val __typename: String,
    val id: String,
    val shortcode: String,
    val dimensions: Dimensions,
    val display_url: String,
    val is_video: Boolean,
    val dash_info: Dash_info,
    val has_audio: Boolean,
    val tracking_token: String,
    val video_url: String,
    val video_view_count: String,
    val accessibility_caption: String,
    val edge_media_to_caption: Edge_media_to_caption,
    val edge_media_to_comment: Edge_media_to_comment,
    val comments_disabled: Boolean,
    val taken_at_timestamp: String,
    val edge_liked_by: Edge_liked_by,
    val location: Location,
    val thumbnail_src: String,
    val thumbnail_resources: List<Thumbnail_resources>,
    val edge_sidecar_to_children: Edge_sidecar_to_children

)
