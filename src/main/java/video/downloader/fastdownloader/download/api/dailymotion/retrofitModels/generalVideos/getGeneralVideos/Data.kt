/*
 * Root of the response data, holding one Home; @Keep stops shrinkers renaming it.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.getGeneralVideos

import androidx.annotation.Keep

@Keep
data class Data(
    val home: Home
)
