/*
 * Holds the account name and engagement counts; the counts are typed Any, so callers must cast
 * them.
 */
package video.downloader.fastdownloader.download.api.allVideoApi.model

import androidx.annotation.Keep

@Keep
data class Details(
    val account_name: String,
    val comment_count: Any,
    val like_count: Any
)
