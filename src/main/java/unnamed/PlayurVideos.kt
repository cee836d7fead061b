/*
 * Holds six required video URL strings, one per resolution from 144p to 1080p.
 */
package unnamed

import androidx.annotation.Keep

@Keep
data class PlayurVideos(
    val video_144p_url : String,
    val video_240p_url : String,
    val video_360p_url : String,
    val video_480p_url : String,
    val video_720p_url : String,
    val video_1080p_url : String,
)
