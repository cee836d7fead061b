/*
 * Response payload for the Facebook request; hd, sd and mute are typed Any, so callers must check
 * their runtime type before use.
 */
package video.downloader.fastdownloader.download.api.snap.modelFacebook

import androidx.annotation.Keep

@Keep
data class Data(
    val audio_url: String,
    val des: String,
    val fi: String,
    val hd: Any?,
    val id: String,
    val link: String,
    val music: String,
    val mute: Any,
    val sd: Any?,
    val thumbnail: String,
    val title: String
)
