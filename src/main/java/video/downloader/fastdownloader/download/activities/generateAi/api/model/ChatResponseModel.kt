/*
 * One chat entry; isTyping alone is a var and may be changed after creation.
 */
package video.downloader.fastdownloader.download.activities.generateAi.api.model

import androidx.annotation.Keep

@Keep
data class ChatResponseModel(
    val text: String?,
    val finishReason: String?,
    val isSender: Boolean,
    var isTyping: Boolean = false
)
