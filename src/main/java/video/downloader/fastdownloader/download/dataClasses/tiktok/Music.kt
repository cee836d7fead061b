/*
 * Holds only a Play_url; Keep preserves its property name through code shrinking.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktok

import androidx.annotation.Keep

@Keep
data class Music(

    val play_url: Play_url,

)
