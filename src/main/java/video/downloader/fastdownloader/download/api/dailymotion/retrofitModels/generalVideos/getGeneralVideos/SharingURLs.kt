/*
 * Carries a __typename tag and a list of EdgeXXX sharing entries.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.getGeneralVideos

import androidx.annotation.Keep

@Keep
data class SharingURLs(
    val __typename: String,
    val edges: List<EdgeXXX>
)
