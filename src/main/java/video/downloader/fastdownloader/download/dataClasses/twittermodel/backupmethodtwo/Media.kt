/*
 * One media item with its type, two URL strings and nested Video_info details.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethodtwo

import androidx.annotation.Keep

@Keep
data class Media(
    val media_url_https: String,
    val type: String,
    val url: String,
    val video_info: Video_info
)
