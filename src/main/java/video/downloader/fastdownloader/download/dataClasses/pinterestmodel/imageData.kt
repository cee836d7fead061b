/*
 * Describes one image by url, width and height, all stored as strings rather than numbers.
 */
package video.downloader.fastdownloader.download.dataClasses.pinterestmodel

import androidx.annotation.Keep

@Keep
data class imageData(val width:String, val height:String,
                val url:String)
