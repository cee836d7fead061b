package app.ai.generate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.generateAi.GenerateAiActivity

/**
 * Builds the chat request for [prompt] and fetches the response, then
 * hands it to [showChatResponse] on the main thread. Any failure is
 * handed to [showChatError] on the main thread instead.
 */
class SendChatRequestTask(
    private val activity: GenerateAiActivity,
    private val prompt: String,
) {
    suspend fun run() = main(prompt)

    /**
     * Building the request and fetching run on the caller's dispatcher; only the handlers are
     * switched to Dispatchers.Main.
     */
    private suspend fun main(prompt: String) {
        try {
            val request = GenerateAiActivity.buildChatRequest(activity, prompt)
            val savedActivity = activity
            val response = GenerateAiActivity.fetchChatResponse(activity, request)
            withContext(Dispatchers.Main) { showChatResponse(response, savedActivity) }
        } catch (e: Throwable) {
            // Also reached if showChatResponse throws, because its call sits inside the try.
            withContext(Dispatchers.Main) { showChatError(activity) }
        }
    }
}
