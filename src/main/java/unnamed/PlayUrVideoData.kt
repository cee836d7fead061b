package unnamed

import androidx.annotation.Keep

//视频播放respo数据类

@Keep
data class PlayUrVideoData(
    val title : String,
    val description : String,
    val duration : Int,
    val type : String,
    val video_status : String,

    val video_resolution : String,
    val preview_image_url : String,
    val preview_image_color : String,
    val preview_image_360p_url : String,
    val preview_image_avif_url : String,
    val preview_image_avif_360p_url : String,
    val preview_video_url : String,
    val cover_image_url : String,
    val cover_image_color : String,
    val cover_image_360p_url : String,
    val videos : PlayurVideos,
    val audio : Audio
)
