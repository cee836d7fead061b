/*
 * Keeps only the count field of a followed-by JSON object.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeFollowedBy(
    val count: Int
)
