/*
 * Wraps the single Video object held under a response's data field.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.singleVideo.getSingleVideo

import androidx.annotation.Keep

@Keep
data class Data(
    val video: Video
)
