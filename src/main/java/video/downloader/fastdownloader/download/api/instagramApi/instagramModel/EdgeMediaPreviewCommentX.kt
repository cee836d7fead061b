/*
 * Carries the same count field as EdgeMediaPreviewComment but without the edges list.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeMediaPreviewCommentX(
    val count: Int
)
