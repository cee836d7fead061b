/*
 * Fields of one fetched video: title, description, thumbnail and page URLs, duration, width,
 * height, status and two ids.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.singleVideo.getSingleVideo

import androidx.annotation.Keep

@Keep
data class Video(
    val description: String,
    val duration: Int,
    val height: Int,
    val id: String,
    val status: String,
    val thumbnailURL: String,
    val title: String,
    val url: String,
    val width: Int,
    val xid: String
)
