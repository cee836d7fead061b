/*
 * Pairs a count and EdgeXXX edges with PageInfo paging data together.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupFour

import androidx.annotation.Keep

@Keep
data class EdgeThreadedComments(
    val count: Int,
    val edges: List<EdgeXXX>,
    val page_info: PageInfo
)
