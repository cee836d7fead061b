/*
 * Holds one url string; Qualities keeps a list of these in auto.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.videoDetail

import androidx.annotation.Keep

@Keep
data class Auto(
    val url: String
)
