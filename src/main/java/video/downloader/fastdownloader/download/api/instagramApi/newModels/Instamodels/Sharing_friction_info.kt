/*
 * Holds a sharing-friction flag and a URL string, both required and non-null.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Sharing_friction_info(
    val should_have_sharing_friction: Boolean,
    val bloks_app_url: String
)
