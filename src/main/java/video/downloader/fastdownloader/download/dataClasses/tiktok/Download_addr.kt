/*
 * Holds a download address as a URL list, with its size and dimensions stored as strings.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktok

import androidx.annotation.Keep

@Keep
data class Download_addr(

    val height: String,
    val data_size: String,
    val uri: String,
    val url_list: List<String>,
    val width: String
)
