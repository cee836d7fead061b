package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

/**
 * Holds the profile's user.
 */
@Keep
data class Data(
    val user: User
)
