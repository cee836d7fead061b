package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

/**
 * A hashtag named in the biography.
 */
@Keep
data class Hashtag(
    val name: String
)
