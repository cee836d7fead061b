/*
 * Same shape as ResultX, but it nests ProgressX instead of Progress, so only the progress type
 * differs.
 */
package video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadLink.getDownloadLink.actualDownloadLink

import androidx.annotation.Keep

@Keep
data class ResultXX(
    val progress: ProgressX,
    val step: Int,
    val steps: Int
)
