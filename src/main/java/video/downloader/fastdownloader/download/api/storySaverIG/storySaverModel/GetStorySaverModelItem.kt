/*
 * One media entry, with download link, image, type and video as plain strings.
 */
package video.downloader.fastdownloader.download.api.storySaverIG.storySaverModel

import androidx.annotation.Keep

@Keep
data class GetStorySaverModelItem(
    val download_url: String,
    val image: String,
    val type: String,
    val video: String
)
