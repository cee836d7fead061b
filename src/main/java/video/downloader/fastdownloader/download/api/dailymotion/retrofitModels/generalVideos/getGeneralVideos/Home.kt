/*
 * Carries a type name, an id string and the Neon object nested beneath it.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.getGeneralVideos

import androidx.annotation.Keep

@Keep
data class Home(
    val __typename: String,
    val id: String,
    val neon: Neon
)
