/*
 * Stores a required integer width and height pair, which @Keep preserves from shrinking.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel

import androidx.annotation.Keep

@Keep
data class Original_info(
    val width: Int,
    val height: Int
)
