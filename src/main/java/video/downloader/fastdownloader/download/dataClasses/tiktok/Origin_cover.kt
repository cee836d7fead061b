/*
 * Holds a cover's uri, its candidate url_list, and its width and height, with the dimensions
 * stored as strings.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktok

import androidx.annotation.Keep

@Keep
data class Origin_cover(
    val uri: String,


    val url_list: List<String>,
    val width: String,
    val height: String
)
