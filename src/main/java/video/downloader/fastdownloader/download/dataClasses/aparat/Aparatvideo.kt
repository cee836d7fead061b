/*
 * Holds a video's poster, duration, title, link and nested lists of MultiSRC sources.
 */
package video.downloader.fastdownloader.download.dataClasses.aparat

import androidx.annotation.Keep

@Keep
data class Aparatvideo(
    val poster: String,
    val duration: Int,
    val multiSRC: List<List<MultiSRC>>,
    val title: String,
    val aparatLink:String
)
