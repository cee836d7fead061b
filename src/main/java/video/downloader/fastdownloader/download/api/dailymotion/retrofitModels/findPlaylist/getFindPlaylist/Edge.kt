/*
 * One entry of the edges list, wrapping exactly one video Node.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.findPlaylist.getFindPlaylist

import androidx.annotation.Keep

@Keep
data class Edge(
    val node: Node
)
