/*
 * Wraps a title, thumbnail URL and video list into a success VideoApiData for facebook, with the
 * two following string fields left empty. result stays null until run is called.
 */
package facebook

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class FacebookVideoResultSetter(
    private val title: String,
    private val thumbnailUrl: String,
    private val videoList: ArrayList<VideoUrls>
) {
    var result: VideoApiData? = null

    fun run() {
        result = VideoApiData(
            "success",
            "facebook",
            "facebook",
            title,
            thumbnailUrl,
            "",
            "",
            videoList
        )
    }
}
