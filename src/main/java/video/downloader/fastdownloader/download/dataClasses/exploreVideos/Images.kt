/*
 * Groups an Image700 with image460sv and imageFbThumbnail, both typed as ExploreVideoData.
 */
package video.downloader.fastdownloader.download.dataClasses.exploreVideos

import androidx.annotation.Keep

@Keep
data class Images(
    val image700: Image700,
    val image460sv: ExploreVideoData,
    val imageFbThumbnail: ExploreVideoData
)
