/*
 * Describes a channel by id and xid, with display name, account type and two logo URLs.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.getRelatedVideos

import androidx.annotation.Keep

@Keep
data class Channel(
    val __typename: String,
    val accountType: String,
    val displayName: String,
    val id: String,
    val logoURL: String,
    val logoURLx25: String,
    val xid: String
)
