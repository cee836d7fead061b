package unnamed

import androidx.annotation.Keep

/**
 * Groups a video resource, its stream info and an audio quality string that defaults to empty.
 */
@Keep
data class BiliVideo(
    val video_resource: Video_resource,
    val stream_info: Stream_info,
    val audio_quality: String = ""
)
