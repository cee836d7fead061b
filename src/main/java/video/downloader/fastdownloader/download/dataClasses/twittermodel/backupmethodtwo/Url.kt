/*
 * Groups a list of Urls entries under one urls field.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethodtwo

import androidx.annotation.Keep

@Keep
data class Url(
    val urls: List<Urls>
)
