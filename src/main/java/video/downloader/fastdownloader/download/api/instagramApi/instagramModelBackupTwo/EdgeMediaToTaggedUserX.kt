/*
 * Has the same shape as EdgeMediaToTaggedUser, but its list holds EdgeXXXX entries instead of
 * EdgeXX.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class EdgeMediaToTaggedUserX(
    val edges: List<EdgeXXXX>
)
