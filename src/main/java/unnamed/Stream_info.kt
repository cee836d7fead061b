package unnamed

import androidx.annotation.Keep

/**
 * desc_words names the quality, e.g. "720P".
 */
@Keep
data class Stream_info(
    val desc_words: String = ""
)
