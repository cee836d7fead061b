/*
 * Immutable record of one video's metadata; durationMs and viewCount are Strings, so callers must
 * parse them before doing arithmetic.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod

import androidx.annotation.Keep

@Keep
data class Video(
    val aspectRatio: List<String>,
    val contentType: String,
    val durationMs: String,
    val mediaAvailability: MediaAvailability,
    val poster: String,
    val variants: List<Variants>,
    val videoId: VideoId,
    val viewCount: String
)
