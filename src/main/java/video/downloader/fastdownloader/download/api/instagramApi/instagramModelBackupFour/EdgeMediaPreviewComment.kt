/*
 * Pairs an Int count with a list of Edge items; nothing ties the count to the list size.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupFour

import androidx.annotation.Keep

@Keep
data class EdgeMediaPreviewComment(
    val count: Int,
    val edges: List<Edge>
)
