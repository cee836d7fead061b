/*
 * Holds a single integer count, which @Keep protects from removal during code shrinking.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeMediaPreviewLikeX(
    val count: Int
)
