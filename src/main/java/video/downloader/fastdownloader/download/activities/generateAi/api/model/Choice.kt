/*
 * One entry of ChatGptData.choices: a reply message and its index.
 */
package video.downloader.fastdownloader.download.activities.generateAi.api.model

import androidx.annotation.Keep

@Keep
data class Choice(
    val message: Message,
    val finish_reason: String,
    val index: Int
)
