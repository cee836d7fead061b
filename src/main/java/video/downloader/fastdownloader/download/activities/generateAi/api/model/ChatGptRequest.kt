/*
 * Body for chat/completions; only messages must be given, the rest default.
 */
package video.downloader.fastdownloader.download.activities.generateAi.api.model

import androidx.annotation.Keep

@Keep
data class ChatGptRequest(
    val model: String = "vicuna-7b-v1.5",
    val messages: List<Message>,
    val max_tokens: Int = 30
)
