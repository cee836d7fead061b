/*
 * One link entry: shortened, expanded and displayed forms, plus indices kept as strings.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethodtwo

import androidx.annotation.Keep

@Keep
data class Urls(
    val display_url: String,
    val expanded_url: String,
    val url: String,
    val indices: List<String>
)
