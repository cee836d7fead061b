/*
 * The top-level response, pairing the data payload with a numeric status code.
 */
package video.downloader.fastdownloader.download.api.snap.modelTwitter

import androidx.annotation.Keep

@Keep
data class GetSnapModelTwitter(
    val data: Data,
    val status_code: Int
)
