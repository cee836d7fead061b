/*
 * Pairs an integer count with a list of Edge; nothing ties count to edges.size, so the two values
 * can differ.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class EdgeMediaPreviewComment(
    val count: Int,
    val edges: List<Edge>
)
