/*
 * Pairs a media count with a list of Edge items and PageInfoX paging information for the owner's
 * timeline.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class EdgeOwnerToTimelineMedia(
    val count: Int,
    val edges: List<Edge>,
    val page_info: PageInfoX
)
