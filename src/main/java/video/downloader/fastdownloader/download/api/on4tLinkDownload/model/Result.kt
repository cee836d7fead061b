package video.downloader.fastdownloader.download.api.on4tLinkDownload.model

import androidx.annotation.Keep

@Keep
data class Result(
    val image: String,
    val url: String,
    val video_file_url: String,
    val videoimg_file_url: String
)
