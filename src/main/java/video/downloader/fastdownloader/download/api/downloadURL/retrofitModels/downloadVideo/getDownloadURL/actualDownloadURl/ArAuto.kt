/*
 * Pairs an ext string with a url string as one value.
 */
package video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadVideo.getDownloadURL.actualDownloadURl

import androidx.annotation.Keep

@Keep
data class ArAuto(
    val ext: String,
    val url: String
)
