/*
 * Holds the original title text, reached as the primaryTitle of an imdbVideoitem.
 */
package video.downloader.fastdownloader.download.dataClasses.imdb

import androidx.annotation.Keep

@Keep
data class Title(
    val originalTitleText: TitlrText,
)
