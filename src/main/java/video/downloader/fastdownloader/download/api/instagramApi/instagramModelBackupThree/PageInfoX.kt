package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

/**
 * Paging state of the parent comments.
 */
@Keep
data class PageInfoX(
    val end_cursor: String?,
    val has_next_page: Boolean
)
