/*
 * Carries a __typename, a string id and a Sections value, all declared as non-null types.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.getRelatedVideos

import androidx.annotation.Keep

@Keep
data class Neon(
    val __typename: String,
    val id: String,
    val sections: Sections
)
