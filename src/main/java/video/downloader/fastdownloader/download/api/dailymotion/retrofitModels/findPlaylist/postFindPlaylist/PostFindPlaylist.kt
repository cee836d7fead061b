/*
 * Request body that pairs a GraphQL query string with its FindPlaylistVariable values.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.findPlaylist.postFindPlaylist

import androidx.annotation.Keep

@Keep
data class PostFindPlaylist(
    val query: String,
    val variables: FindPlaylistVariable
)
