/*
 * Holds only a list of EdgeX items, which may be empty.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class EdgeMediaToCaption(
    val edges: List<EdgeX>
)
