/*
 * Wraps a list of EdgeXX edges; @Keep preserves the class and property names.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeRelatedProfiles(
    val edges: List<EdgeXX>
)
