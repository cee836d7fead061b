/*
 * Holds one media address: its width and height as text, a uri and a URL list.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodOne

import androidx.annotation.Keep

@Keep
data class Play_url(
    val width: String,
    val height: String,
    val uri: String,
    val url_list: List<String>
)
