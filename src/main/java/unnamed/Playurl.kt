/*
 * Groups video and audio resource lists; quality and duration default to empty strings.
 */
package unnamed

import androidx.annotation.Keep

@Keep
data class Playurl(

    val quality : String = "",
    val duration : String = "",
    val video :List<BiliVideo>,
    val audio_resource : List<Audio_resource>
)
