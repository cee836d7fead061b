/*
 * Child entry of Data that nests its own ItemX list; owner, video_url and video_duration are typed
 * Any.
 */
package video.downloader.fastdownloader.download.api.snap.modelInstagram

import androidx.annotation.Keep

@Keep
data class Item(
    val __type: String,
    val display_url: String,
    val id: String,
    val items: List<ItemX>,
    val owner: Any,
    val shortcode: String,
    val stats: Stats,
    val title: String,
    val video_url: Any,
    val video_duration: Any
)
