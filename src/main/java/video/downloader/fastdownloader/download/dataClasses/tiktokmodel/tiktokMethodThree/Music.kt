/*
 * Music entry: a numeric id plus its PlayUrl details.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodThree

import androidx.annotation.Keep

@Keep
data class Music(
    val id: Long,
    val play_url: PlayUrl
)
