/*
 * Playback address for a video: width, height, URI and URL list.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodThree

import androidx.annotation.Keep

@Keep
data class PlayAddr(
    val height: Int,
    val uri: String,
    val url_list: List<String>,
    val width: Int
)
