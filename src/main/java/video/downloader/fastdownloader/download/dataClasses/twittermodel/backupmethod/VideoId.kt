/*
 * Immutable pair of plain strings giving a video's id and its type.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod

import androidx.annotation.Keep

@Keep
data class VideoId(
    val type: String,
    val id: String
)
