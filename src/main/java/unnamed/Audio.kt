package unnamed

import androidx.annotation.Keep

@Keep
data class Audio(
    val mp3_url: String,
    val aac_url: String
)
