/*
 * Bundles an id, state and type with a list of Result entries.
 */
package video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadVideo.getDownloadURL.actualDownloadURl

import androidx.annotation.Keep

@Keep
data class ActualDownloadURL(
    val id: String,
    val result: List<Result>,
    val state: String,
    val type: String
)
