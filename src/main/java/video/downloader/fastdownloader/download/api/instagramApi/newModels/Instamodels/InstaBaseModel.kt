/*
 * Top-level response shape: the Data payload plus a status string.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class InstaBaseModel(
    val data: Data,
    val status: String
)
