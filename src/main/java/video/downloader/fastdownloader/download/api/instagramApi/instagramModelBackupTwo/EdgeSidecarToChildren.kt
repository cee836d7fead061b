/*
 * Lists the sidecar's children as EdgeXXX entries, each wrapping exactly one NodeXXX.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class EdgeSidecarToChildren(
    val edges: List<EdgeXXX>
)
