/*
 * Has the same shape as EdgeFollowedBy: one integer count and no edge list.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class EdgeLikedBy(
    val count: Int
)
