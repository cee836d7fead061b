/*
 * Wraps an untyped edge list, which @Keep keeps intact under code shrinking.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeMediaToSponsorUser(
    val edges: List<Any>
)
