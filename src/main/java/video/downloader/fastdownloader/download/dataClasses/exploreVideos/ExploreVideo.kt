/*
 * Wraps one Data value, so posts and nextCursor sit one level down.
 */
package video.downloader.fastdownloader.download.dataClasses.exploreVideos

import androidx.annotation.Keep

@Keep
data class ExploreVideo(
    val data: Data
)
