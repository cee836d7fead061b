/*
 * Holds one item's id, description, attached music and video data.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodThree

import androidx.annotation.Keep

@Keep
data class Aweme(
    val aweme_id: String,
    val desc: String,
    val music: Music,
    val video: Video
)
