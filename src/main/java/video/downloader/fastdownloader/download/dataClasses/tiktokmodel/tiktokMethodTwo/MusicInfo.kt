/*
 * Carries one music track's album, author, cover, play, title, id, duration and original flag as
 * plain fields.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodTwo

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
