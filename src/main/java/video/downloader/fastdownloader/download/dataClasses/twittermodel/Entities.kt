/*
 * Wraps a non-null list of Media items, though the list itself may be empty.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel

import androidx.annotation.Keep

@Keep
data class Entities(
    val media: List<Media>
)
