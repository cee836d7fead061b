/*
 * Holds a list of EdgeX entries, each wrapping one NodeX.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThreeChildren

import androidx.annotation.Keep

@Keep
data class EdgeMediaToTaggedUser(
    val edges: List<EdgeX>
)
