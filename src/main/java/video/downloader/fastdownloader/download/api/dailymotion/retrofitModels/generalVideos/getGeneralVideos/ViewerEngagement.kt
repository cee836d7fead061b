/*
 * Holds one viewer's favorited and liked flags for an item identified by id.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.getGeneralVideos

import androidx.annotation.Keep

@Keep
data class ViewerEngagement(
    val __typename: String,
    val favorited: Boolean,
    val id: String,
    val liked: Boolean
)
