/*
 * Holds an id and a name alongside a __typename tag.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.getGeneralVideos

import androidx.annotation.Keep

@Keep
data class NodeXX(
    val __typename: String,
    val id: String,
    val name: String
)
