/*
 * Outer wrapper that pairs one Data entry with an integer status code.
 */
package video.downloader.fastdownloader.download.api.snap.modelInstagram

import androidx.annotation.Keep

@Keep
data class GetSnapModelInstagram(
    val data: Data,
    val status_code: Int
)
