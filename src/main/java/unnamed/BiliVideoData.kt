package unnamed

import androidx.annotation.Keep

/**
 * Wraps a required Data payload with code, message and ttl strings, each defaulting to empty.
 */
@Keep
data class BiliVideoData(
    val code: String = "",
    val message: String = "",
    val ttl: String = "",
    val data: Data,
)
