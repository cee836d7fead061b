/*
 * Height and width, both held as String rather than numbers.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Dimensions(
    val height: String,
    val width: String
)
