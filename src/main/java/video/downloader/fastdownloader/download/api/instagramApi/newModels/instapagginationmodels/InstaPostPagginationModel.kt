package video.downloader.fastdownloader.download.api.instagramApi.newModels.instapagginationmodels

import androidx.annotation.Keep

@Keep
data class InstaPostPagginationModel(
    val data: PostPagginationData,
    val status: String
)
