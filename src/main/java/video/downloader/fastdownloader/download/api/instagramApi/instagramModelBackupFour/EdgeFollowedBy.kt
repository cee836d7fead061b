/*
 * Holds a single Int count, with no accompanying edge list.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupFour

import androidx.annotation.Keep

@Keep
data class EdgeFollowedBy(
    val count: Int
)
