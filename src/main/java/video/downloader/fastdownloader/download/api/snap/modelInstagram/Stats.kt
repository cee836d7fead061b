/*
 * Engagement counts held as integers, except play_count, which is typed Any.
 */
package video.downloader.fastdownloader.download.api.snap.modelInstagram

import androidx.annotation.Keep

@Keep
data class Stats(
    val comment_count: Int,
    val like_count: Int,
    val play_count: Any,
    val view_count: Int
)
