package video.downloader.fastdownloader.download.api.instagramApi.newModels.instapagginationmodels

import androidx.annotation.Keep

import video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels.Edge_owner_to_timeline_media

@Keep
data class PostPagginationUser(
    val edge_owner_to_timeline_media: Edge_owner_to_timeline_media
)
