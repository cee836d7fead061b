/*
 * Token counts for one reply, as reported in ChatGptData.usage.
 */
package video.downloader.fastdownloader.download.activities.generateAi.api.model

import androidx.annotation.Keep

@Keep
data class Usage(
    val completion_tokens: Int,
    val prompt_tokens: Int,
    val total_tokens: Int
)
