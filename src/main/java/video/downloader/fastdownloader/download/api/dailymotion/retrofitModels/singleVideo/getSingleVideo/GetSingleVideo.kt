/*
 * Top-level response for one video, reached as data.video.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.singleVideo.getSingleVideo

import androidx.annotation.Keep

@Keep
data class GetSingleVideo(
    val data: Data
)
