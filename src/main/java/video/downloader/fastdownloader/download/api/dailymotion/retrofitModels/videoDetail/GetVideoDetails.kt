/*
 * Video record with integer created_time and duration, several string fields, and a Qualities
 * whose auto list holds Auto urls.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.videoDetail

import androidx.annotation.Keep

@Keep
data class GetVideoDetails(
    val created_time: Int,
    val duration: Int,
    val id: String,
    val language: String,
    val qualities: Qualities,
    val seeker_url: String,
    val title: String,
    val url: String
)
