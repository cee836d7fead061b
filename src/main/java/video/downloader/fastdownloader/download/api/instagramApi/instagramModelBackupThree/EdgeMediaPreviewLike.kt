/*
 * Matches EdgeMediaPreviewComment in shape, but edges is List<Any>, so its elements must be cast
 * before any field is read.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class EdgeMediaPreviewLike(
    val count: Int,
    val edges: List<Any>
)
