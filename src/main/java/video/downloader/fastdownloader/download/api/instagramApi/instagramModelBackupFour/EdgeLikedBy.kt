/*
 * Has the same shape as EdgeFollowedBy: one Int count and no edges.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupFour

import androidx.annotation.Keep

@Keep
data class EdgeLikedBy(
    val count: Int
)
