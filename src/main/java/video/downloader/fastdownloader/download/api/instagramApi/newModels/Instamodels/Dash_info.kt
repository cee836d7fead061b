/*
 * Records whether a video is eligible for DASH, its manifest text, and its quality count, which is
 * kept as a String.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Dash_info(
    val is_dash_eligible: Boolean,
    val video_dash_manifest: String,
    val number_of_qualities: String
)
