/*
 * Holds a video's DASH details: an eligibility flag, a count of qualities, and the whole manifest
 * kept as one string.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class DashInfo(
    val is_dash_eligible: Boolean,
    val number_of_qualities: Int,
    val video_dash_manifest: String
)
