/*
 * Middle layer of the nesting, holding only the page props under ImdbVideo.
 */
package video.downloader.fastdownloader.download.dataClasses.imdb

import androidx.annotation.Keep

@Keep
data class Props(
    val pageProps: PageProps
)
