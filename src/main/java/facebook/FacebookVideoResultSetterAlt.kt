/*
 * Builds the same success VideoApiData as FacebookVideoResultSetter from title, videoThumb and
 * videoList and stores it in result, which is null before run.
 */
package facebook

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class FacebookVideoResultSetterAlt(val title: String, val videoThumb: String, val videoList: ArrayList<VideoUrls>) {

    var result: VideoApiData? = null

    fun run() {
        result = VideoApiData("success","facebook","facebook",title,videoThumb,"","",videoList)
    }
}
