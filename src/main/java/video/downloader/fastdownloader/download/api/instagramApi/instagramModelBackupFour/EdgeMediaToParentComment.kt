/*
 * Groups a count, EdgeXX edges and PageInfoX paging data in one value.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupFour

import androidx.annotation.Keep

@Keep
data class EdgeMediaToParentComment(
    val count: Int,
    val edges: List<EdgeXX>,
    val page_info: PageInfoX
)
