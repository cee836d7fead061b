/*
 * Holds the variables object of a GraphQL playlist request, with separate page numbers and page
 * sizes for playlist videos and for recommendations.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.findPlaylist.postFindPlaylist

import androidx.annotation.Keep

@Keep
data class FindPlaylistVariable(
    val algorithm: String,
    val includePlaylist: Boolean,
    val includeRecommendations: Boolean,
    val playlistId: String,
    val playlistPage: Int,
    val playlistVideoPerPage: Int,
    val recommendationsPage: Int,
    val recommendationsVideoPerPage: Int,
    val recordingXid: String,
    val viewId: String
)
