/*
 * Wraps a single Views value, reached from GetRelatedVideos through its data property.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.getRelatedVideos

import androidx.annotation.Keep

@Keep
data class Data(
    val views: Views
)
