/*
 * Video creator in a search result, nesting its Avatar beside account type and names.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch

import androidx.annotation.Keep

@Keep
data class Creator(
    val __typename: String,
    val accountType: String,
    val avatar: Avatar,
    val displayName: String,
    val id: String,
    val name: String,
    val xid: String
)
