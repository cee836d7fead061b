/*
 * Outermost layer of the nesting, whose props lead to page props and then to the video playback
 * data.
 */
package video.downloader.fastdownloader.download.dataClasses.imdb

import androidx.annotation.Keep

@Keep
data class ImdbVideo(
    val props: Props
)
