/*
 * Top-level Facebook response that pairs an error flag with its Data payload.
 */
package video.downloader.fastdownloader.download.api.snap.modelFacebook

import androidx.annotation.Keep

@Keep
data class GetSnapModelFacebook(
    val data: Data,
    val error: Boolean
)
