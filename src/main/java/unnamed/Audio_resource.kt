package unnamed

import androidx.annotation.Keep

/**
 * Wraps a single audio URL, which defaults to an empty string when none is given.
 */
@Keep
data class Audio_resource(
    val url: String = ""
)
