/*
 * Keeps only the count field of a liked-by JSON object.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeLikedBy(
    val count: Int
)
