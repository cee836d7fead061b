/*
 * Height and width read from JSON keys with the same names.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class Dimensions(
    val height: Int,
    val width: Int
)
