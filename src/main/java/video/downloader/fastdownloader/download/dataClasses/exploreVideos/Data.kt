/*
 * Pairs a list of Posts with a nextCursor string.
 */
package video.downloader.fastdownloader.download.dataClasses.exploreVideos

import androidx.annotation.Keep

@Keep
data class Data(
    val posts: List<Posts>,
    val nextCursor: String
)
