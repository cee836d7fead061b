/*
 * Mutable pair of a display URL and a video URL.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels

import androidx.annotation.Keep

@Keep
data class JsDataJson(
    var displayUrl: String = "",
    var videoUrl: String = ""
)
