/*
 * Holds one format's codec, size, dimension, protocol and url fields as a single immutable value.
 */
package video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadVideo.getDownloadURL.actualDownloadURl

import androidx.annotation.Keep

@Keep
data class Format(
    val acodec: String,
    val aspect_ratio: Double,
    val dynamic_range: String,
    val ext: String,
    val filesize_approx: Int,
    val format: String,
    val format_id: String,
    val fps: Int,
    val height: Int,
    val protocol: String,
    val resolution: String,
    val tbr: Double,
    val url: String,
    val vcodec: String,
    val width: Int
)
