/*
 * Outermost model here: its data property leads to Data, which leads to Views.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.getRelatedVideos

import androidx.annotation.Keep

@Keep
data class GetRelatedVideos(
    val data: Data
)
