/*
 * Describes a clip's audio: its artist and song names, whether the original audio is used, and
 * whether and why to mute it.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Clips_music_attribution_info(
    val artist_name: String,
    val song_name: String,
    val uses_original_audio: Boolean,
    val should_mute_audio: Boolean,
    val should_mute_audio_reason: String,
    val audio_id: String
)
