/*
 * Holds one integer count and nothing else, with no edge list beside it.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class EdgeFollowedBy(
    val count: Int
)
