/*
 * Pairs a Progress with integer step and steps counters; data-class equality also compares the
 * nested Progress by value.
 */
package video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadLink.getDownloadLink.actualDownloadLink

import androidx.annotation.Keep

@Keep
data class ResultX(
    val progress: Progress,
    val step: Int,
    val steps: Int
)
