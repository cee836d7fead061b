package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

/**
 * Paging state of a comment thread.
 */
@Keep
data class PageInfo(
    val end_cursor: String?,
    val has_next_page: Boolean
)
