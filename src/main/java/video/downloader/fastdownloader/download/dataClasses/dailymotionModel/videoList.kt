/*
 * Describes one listing entry by its id, title, channel and owner strings.
 */
package video.downloader.fastdownloader.download.dataClasses.dailymotionModel

import androidx.annotation.Keep

@Keep
data class videoList(
    var id: String,
    var title: String,
    var channel: String,
    var owner: String
)
