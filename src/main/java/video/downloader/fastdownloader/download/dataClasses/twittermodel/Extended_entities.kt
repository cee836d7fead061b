/*
 * Wraps a list of Media items, with the same shape as Entities.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel

import androidx.annotation.Keep

@Keep
data class Extended_entities(
    val media: List<Media>
)
