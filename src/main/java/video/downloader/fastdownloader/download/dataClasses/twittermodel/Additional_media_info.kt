/*
 * Holds nullable title and description text plus two required flags, embeddable and monetizable.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel

import androidx.annotation.Keep

@Keep
data class Additional_media_info(
    val title: String?,
    val description: String?,
    val embeddable: Boolean,
    val monetizable: Boolean
)
