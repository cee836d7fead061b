/*
 * Wraps a list of Media; Legacy holds one of these as entities.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethodtwo

import androidx.annotation.Keep

@Keep
data class Entities(
    val media: List<Media>
)
