/*
 * Holds a comment count, an untyped list of edges, and paging info.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeThreadedComments(
    val count: Int,
    val edges: List<Any>,
    val page_info: PageInfo
)
