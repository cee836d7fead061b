/*
 * Holds a clip's music attribution: artist, song, audio id, and whether and why its audio is
 * muted.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupFour

import androidx.annotation.Keep

@Keep
data class ClipsMusicAttributionInfo(
    val artist_name: String,
    val audio_id: String,
    val should_mute_audio: Boolean,
    val should_mute_audio_reason: String,
    val song_name: String,
    val uses_original_audio: Boolean
)
