/*
 * Same shape as Entities, a Media list; Legacy keeps both side by side.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethodtwo

import androidx.annotation.Keep

@Keep
data class Extended_entities(
    val media: List<Media>
)
