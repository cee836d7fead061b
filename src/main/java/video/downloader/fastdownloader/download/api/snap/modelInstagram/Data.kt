/*
 * Describes one media entry with its owner, stats, display and video URLs, and child items;
 * video_duration accepts a value of any type.
 */
package video.downloader.fastdownloader.download.api.snap.modelInstagram

import androidx.annotation.Keep

@Keep
data class Data(
    val __type: String,
    val display_url: String,
    val id: String,
    val owner: Owner,
    val shortcode: String,
    val stats: Stats,
    val title: String,
    val video_duration: Any,
    val video_url: String,
    val items: List<Item>
)
