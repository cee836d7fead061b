package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

/**
 * One timeline post; media_preview is null for a carousel.
 */
@Keep
data class Node(
    val id: String,
    val display_url: String,
    val is_video: Boolean,
    val video_url: String,
    val media_preview: String?,
    val edge_sidecar_to_children: EdgeSidecarToChildren
)
