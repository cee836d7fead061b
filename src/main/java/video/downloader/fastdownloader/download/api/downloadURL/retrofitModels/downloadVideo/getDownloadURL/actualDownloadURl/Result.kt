package video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadVideo.getDownloadURL.actualDownloadURl

import androidx.annotation.Keep

/**
 * One resolved video with its formats.
 */
@Keep
data class Result(
    val formats: List<Format>
)
