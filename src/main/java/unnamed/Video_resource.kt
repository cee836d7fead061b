/*
 * Holds one video resource's url, which is an empty string unless set.
 */
package unnamed

import androidx.annotation.Keep

@Keep
data class Video_resource(
    val url: String = ""
)
