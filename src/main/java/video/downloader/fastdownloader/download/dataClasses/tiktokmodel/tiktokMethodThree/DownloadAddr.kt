/*
 * Download address: width, height and a list of video URLs.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodThree

import androidx.annotation.Keep

@Keep
data class DownloadAddr(
    val height: Int,
    val url_list: List<String>,
    val width: Int
)
