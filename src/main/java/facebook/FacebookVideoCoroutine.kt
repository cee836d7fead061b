/*
 * Stores a successful Facebook VideoApiData in resultt, taking the title and thumbnail from the
 * arguments and falling back to FbExtractor values when either is empty.
 */
package facebook

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import kotlin.jvm.internal.Ref

internal fun facebookVideoCoroutine(
    resultt: Ref.ObjectRef<VideoApiData>,
    titlee: String,
    thumbnails: String,
    quaity_list: List<video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls>
) {
    resultt.element = VideoApiData(
        "success", "facebook", "facebook",
        if (titlee.isNotEmpty()) {
            // A non-empty title gets a dash and the current epoch milliseconds appended, so two
            // results with the same title still differ.
            titlee + "-" + System.currentTimeMillis()
        } else {
            FbExtractor.titles
        },
        if (thumbnails.isNotEmpty()) {
            thumbnails
        } else {
            FbExtractor.backupUrls
        },
        "", "",
        quaity_list
    )
}
