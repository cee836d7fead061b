package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

/**
 * The post; media_preview is null for a carousel, whose items are in edge_sidecar_to_children.
 */
@Keep
data class ShortcodeMedia(
    val id: String,
    val display_url: String,
    val is_video: Boolean,
    val video_url: String,
    val media_preview: String?,
    val edge_sidecar_to_children: EdgeSidecarToChildren
)
