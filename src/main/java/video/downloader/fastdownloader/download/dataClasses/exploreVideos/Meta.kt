/*
 * Holds a timestamp, status and sid as immutable values, kept through code shrinking.
 */
package video.downloader.fastdownloader.download.dataClasses.exploreVideos

import androidx.annotation.Keep

@Keep
data class Meta(
    val timestamp: Int,
    val status: String,
    val sid: String
)
