/*
 * Holds a title string that defaults to "IMDB Video" when no value is passed.
 */
package video.downloader.fastdownloader.download.dataClasses.imdb

import androidx.annotation.Keep

@Keep
data class TitlrText(
    val text: String = "IMDB Video",
)
