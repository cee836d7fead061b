/*
 * Pairs a comment count with a PageInfoX paging value.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class EdgeMediaToComment(
    val count: Int,
    val page_info: PageInfoX
)
