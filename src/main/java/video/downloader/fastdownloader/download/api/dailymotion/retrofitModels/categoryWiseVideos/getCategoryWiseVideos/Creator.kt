/*
 * Describes a content creator by account, names and ids, with a nested Avatar for its picture.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos

import androidx.annotation.Keep

@Keep
data class Creator(
    val __typename: String,
    val account: String,
    val avatar: Avatar,
    val displayName: String,
    val id: String,
    val name: String,
    val xid: String
)
