/*
 * Carries an end_cursor string and a has_next_page flag; @Keep stops shrinking from renaming them.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class PageInfoX(
    val end_cursor: String,
    val has_next_page: Boolean
)
