/*
 * Stores a successful Facebook VideoApiData in resultt for a later reader. It puts
 * FbExtractor.titles and FbExtractor.backupUrls in the fourth and fifth fields, empty strings in
 * the next two, and the given quality list last.
 */
package facebook

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import kotlin.jvm.internal.Ref

internal fun facebookDataCoroutine(
    resultt: Ref.ObjectRef<VideoApiData>,
    quaity_list: List<video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls>
) {
    resultt.element = VideoApiData(
        "success", "facebook", "facebook",
        FbExtractor.titles,
        FbExtractor.backupUrls,
        "",
        "",
        quaity_list
    )
}
