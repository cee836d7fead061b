/*
 * Wraps one NodeX, the element type listed by EdgeMediaToTaggedUser.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThreeChildren

import androidx.annotation.Keep

@Keep
data class EdgeX(
    val node: NodeX
)
