/*
 * Holds a video's DASH details. The manifest is typed Any, so Gson keeps whatever JSON shape
 * arrives.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class DashInfo(
    val is_dash_eligible: Boolean,
    val number_of_qualities: Int,
    val video_dash_manifest: Any
)
