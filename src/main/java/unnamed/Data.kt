package unnamed

import androidx.annotation.Keep

/**
 * Holds a single Playurl value, which has no default and must always be supplied.
 */
@Keep
data class Data(
    val playurl: Playurl
)
