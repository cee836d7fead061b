/*
 * Holds the collection object found under the response's data field.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.findPlaylist.getFindPlaylist

import androidx.annotation.Keep

@Keep
data class Data(
    val collection: Collection
)
