/*
 * Holds one video's ids, title, duration, aspect ratio, channel and four thumbnail strings; all
 * are non-null constructor parameters.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.getRelatedVideos

import androidx.annotation.Keep

@Keep
data class NodeX(
    val __typename: String,
    val aspectRatio: Double,
    val channel: Channel,
    val duration: Int,
    val id: String,
    val thumbnailx120: String,
    val thumbnailx240: String,
    val thumbnailx60: String,
    val thumbnailx720: String,
    val title: String,
    val xid: String
)
