/*
 * Channel fields read from a video-listing GraphQL response, where __typename carries the GraphQL
 * type name sent with each object.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.getGeneralVideos

import androidx.annotation.Keep

@Keep
data class Channel(
    val __typename: String,
    val accountType: String,
    val displayName: String,
    val id: String,
    val isFollowed: Boolean,
    val logoURLx25: String,
    val logoURLx60: String,
    val name: String,
    val xid: String
)
