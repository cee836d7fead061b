package video.downloader.fastdownloader.download.api.instagramApi.newModels.instapagginationmodels

import androidx.annotation.Keep

@Keep
data class PostPagginationData(
    val user: PostPagginationUser
)
