/*
 * Wraps a single EdgeOwnerToTimelineMedia value; @Keep stops code shrinking from stripping or
 * renaming it.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class User(
    val edge_owner_to_timeline_media: EdgeOwnerToTimelineMedia
)
