/*
 * Holds a download's dimensions, data_size and uri, all as Strings, plus a list of URL strings.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodOne

import androidx.annotation.Keep

@Keep
data class Download_addr(
    val height: String,
    val data_size: String,
    val uri: String,
    val url_list: List<String>,
    val width: String
)
