/*
 * Holds a sharing-friction flag together with its untyped bloks_app_url value.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class SharingFrictionInfoXX(
    val bloks_app_url: Any,
    val should_have_sharing_friction: Boolean
)
