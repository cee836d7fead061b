/*
 * Top-level response: parsing descends through data, collection, videos and edges to each node.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.findPlaylist.getFindPlaylist

import androidx.annotation.Keep

@Keep
data class GetFindPlaylist(
    val data: Data
)
