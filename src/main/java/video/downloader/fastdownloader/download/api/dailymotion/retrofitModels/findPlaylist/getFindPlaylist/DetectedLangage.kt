/*
 * Holds the codeAlpha2 string reporting a video node's detected language.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.findPlaylist.getFindPlaylist

import androidx.annotation.Keep

@Keep
data class DetectedLangage(
    val codeAlpha2: String
)
