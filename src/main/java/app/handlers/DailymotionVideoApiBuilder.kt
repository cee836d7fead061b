/*
 * Wraps one direct media URL into a VideoApiData with a single VideoUrls entry and opens the
 * player activity's download dialog with it, using the MIME type only to pick the file extension.
 */
package app.handlers

import android.webkit.MimeTypeMap
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

internal class DailymotionVideoApiBuilder(
    private val mimeType: String,
    private val url: String,
    private val titleRef: Ref.ObjectRef<String>,
    private val player: DailymotionPlayer
) {

    fun build() {
        // "video/webm" yields "webm", so quality and resolution read "webm---"; a type the map
        // does not know yields null and falls back to "mp4".
        var extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        if (extension == null) {
            extension = "mp4"
        }
        val videoData = VideoApiData(
            "success",
            "",
            "others",
            titleRef.element as String,
            url,
            "",
            "",
            mutableListOf(
                VideoUrls(
                    quality = "$extension---",
                    resolution = "$extension---",
                    ext = extension,
                    url = url
                )
            )
        )
        // The same URL is passed for both URL arguments.
        player.showDownloadDialog(videoData,url,url)
    }

}
