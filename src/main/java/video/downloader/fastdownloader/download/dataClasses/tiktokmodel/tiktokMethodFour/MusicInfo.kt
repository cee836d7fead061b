/*
 * Immutable record of one audio track's details; every field is non-null, so constructing it needs
 * all eight values.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodFour

import androidx.annotation.Keep

@Keep
data class MusicInfo(
    val album: String,
    val author: String,
    val cover: String,
    val duration: Int,
    val id: String,
    val original: Boolean,
    val play: String,
    val title: String
)
