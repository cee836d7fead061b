/*
 * One media URL with its pixel width and height as integers.
 */
package video.downloader.fastdownloader.download.api.snap.modelInstagram

import androidx.annotation.Keep

@Keep
data class ItemX(
    val height: Int,
    val url: String,
    val width: Int
)
