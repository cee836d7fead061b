/*
 * Pairs a count with a list of EdgeXXX edges, both preserved by @Keep.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeOwnerToTimelineMedia(
    val count: Int,
    val edges: List<EdgeXXX>
)
