/*
 * Cover image dimensions and URI, with a list of image URLs.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodThree

import androidx.annotation.Keep

@Keep
data class Cover(
    val height: Int,
    val uri: String,
    val url_list: List<String>,
    val width: Int
)
