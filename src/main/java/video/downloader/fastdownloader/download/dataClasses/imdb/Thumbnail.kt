/*
 * Holds a single thumbnail URL string and carries no other fields.
 */
package video.downloader.fastdownloader.download.dataClasses.imdb

import androidx.annotation.Keep

@Keep
data class Thumbnail(
    val url: String
)
