/*
 * Decoded chat-completion reply; Gson fills each property from the JSON key with its name.
 */
package video.downloader.fastdownloader.download.activities.generateAi.api.model

import androidx.annotation.Keep

@Keep
data class ChatGptData(
    val choices: List<Choice>,
    val created: Int,
    val id: String,
    val model: String,
    val `object`: String,
    val usage: Usage
)
