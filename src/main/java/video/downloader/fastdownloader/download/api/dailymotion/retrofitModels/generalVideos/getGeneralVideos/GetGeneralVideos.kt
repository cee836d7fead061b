/*
 * Wraps the entire response under one data property of type Data.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.getGeneralVideos

import androidx.annotation.Keep

@Keep
data class GetGeneralVideos(
    val `data`: Data
)
