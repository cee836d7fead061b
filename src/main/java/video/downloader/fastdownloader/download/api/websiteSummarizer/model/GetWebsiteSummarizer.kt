/*
 * Gson matches the response JSON keys to these snake_case property names, so renaming them breaks
 * parsing.
 */
package video.downloader.fastdownloader.download.api.websiteSummarizer.model

import androidx.annotation.Keep

@Keep
data class GetWebsiteSummarizer(
    val chat_answer: String,
    val message: String,
    val query: String,
    val user_chat_id: Int,
    val uuid: String
)
