package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodTwo

import androidx.annotation.Keep

/**
 * play is the link without watermark, wmplay the watermarked one, music the audio.
 */
@Keep
data class Data(
    val title: String,
    val play: String,
    val wmplay: String,
    val music: String,
    val origin_cover: String,
    val duration: Int,
    val music_info: MusicInfo
)
