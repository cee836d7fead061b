package facebook

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import kotlin.jvm.internal.Ref

/**
 * Like facebookVideoCoroutine, but always uses titles and backupUrls.
 */
internal fun facebookDataCoroutine(
    resultt: Ref.ObjectRef<VideoApiData>,
    quaity_list: List<Any?>
) {
    resultt.element = VideoApiData(
        status = "success", message = "facebook", videoSite = "facebook",
        videoTitle = titles,
        image = backupUrls,
        title = "",
        text = "",
        formats = quaity_list
    )
}
