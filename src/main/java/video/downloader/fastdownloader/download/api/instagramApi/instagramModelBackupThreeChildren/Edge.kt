/*
 * Wraps one Node; EdgeSidecarToChildren holds a list of these.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThreeChildren

import androidx.annotation.Keep

@Keep
data class Edge(
    val node: Node
)
