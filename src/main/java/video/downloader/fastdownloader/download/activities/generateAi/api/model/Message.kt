/*
 * A role and content pair, used in requests and in each Choice.
 */
package video.downloader.fastdownloader.download.activities.generateAi.api.model

import androidx.annotation.Keep

@Keep
data class Message(
    val role: String,
    val content: String
)
