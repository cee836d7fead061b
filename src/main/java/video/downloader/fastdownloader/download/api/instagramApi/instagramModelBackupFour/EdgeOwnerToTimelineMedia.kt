/*
 * Holds only a count, with no edges list kept alongside it.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupFour

import androidx.annotation.Keep

@Keep
data class EdgeOwnerToTimelineMedia(
    val count: Int
)
