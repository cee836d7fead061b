/*
 * Holds an ordered list of Edge entries, each carrying one Node.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThreeChildren

import androidx.annotation.Keep

@Keep
data class EdgeSidecarToChildren(
    val edges: List<Edge>
)
