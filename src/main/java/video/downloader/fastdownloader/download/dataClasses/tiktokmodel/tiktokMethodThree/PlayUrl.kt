/*
 * Music playback source: width, height, a URI and URL list.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodThree

import androidx.annotation.Keep

@Keep
data class PlayUrl(
    val height: Int,
    val uri: String,
    val url_list: List<String>,
    val width: Int
)
