/*
 * Per-video fields read from each edge; every property is declared non-nullable and has no default
 * value.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.findPlaylist.getFindPlaylist

import androidx.annotation.Keep

@Keep
data class Node(
    val detected_langage: DetectedLangage,
    val duration: Int,
    val thumbnailURL: String,
    val title: String,
    val xid: String
)
