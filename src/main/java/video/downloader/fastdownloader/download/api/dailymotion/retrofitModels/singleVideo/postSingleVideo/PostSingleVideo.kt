/*
 * Request body pairing a query string with its SingleVideoVariable variables.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.singleVideo.postSingleVideo

import androidx.annotation.Keep

@Keep
data class PostSingleVideo(
    val query: String,
    val variables: SingleVideoVariable
)
