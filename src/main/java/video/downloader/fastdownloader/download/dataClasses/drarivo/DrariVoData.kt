/*
 * Describes one listed item: its media and thumbnail URLs, name, category, like and download
 * counts kept as strings, timestamps, and defaulted isAd and share values.
 */
package video.downloader.fastdownloader.download.dataClasses.drarivo

import androidx.annotation.Keep

@Keep
data class DrariVoData
(
    var id:String,
    var url:String,
    var name:String,
    var thumbnail:String,
    var category:String,
    var likes:String,
    var downloads:String,
    var created_at:String,
    var updated_at:String,
    var isAd:Boolean = false,
    var share: Int = 0
)
