/*
 * Groups a video's Cover, DownloadAddr and PlayAddr into one object.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodThree

import androidx.annotation.Keep

@Keep
data class Video(
    val cover: Cover,
    val download_addr: DownloadAddr,
    val play_addr: PlayAddr
)
