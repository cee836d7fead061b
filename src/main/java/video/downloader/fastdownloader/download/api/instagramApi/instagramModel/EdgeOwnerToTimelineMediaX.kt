/*
 * Holds only a count and no edge list, preserved from shrinking by @Keep.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeOwnerToTimelineMediaX(
    val count: Int
)
