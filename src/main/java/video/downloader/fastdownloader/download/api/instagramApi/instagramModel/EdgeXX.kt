/*
 * Wraps exactly one non-null NodeXX value as its only property.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeXX(
    val node: NodeXX
)
