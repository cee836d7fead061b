package video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadVideo.postDownloadURL

import androidx.annotation.Keep

/**
 * Body of a new savethevideo task: the link and what is asked of it ("info").
 */
@Keep
data class PostDownloadURL(
    val url: String,
    val type: String
)
