package app.chat.summarize

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.generateAi.api.model.ChatResponseModel
import video.downloader.fastdownloader.download.activities.summarize.WebSummarizeActivity
import video.downloader.fastdownloader.download.activities.summarize.chatList

/**
 * Asks the summarizer about [sitUrl]: the first question opens a chat (POST chat/), later ones go
 * to that chat (PUT chat/{id}/). The answer takes the place of the pending row and is typed out;
 * a failed or empty answer goes to WebSummarizeActivity.onRequestFailed.
 */
@Suppress("UNUSED_PARAMETER")
fun requestSummaryBlock(
    activity: WebSummarizeActivity,
    sitUrl: String,
    query: String,
    continuation: Continuation<*>?
) = coroutineBlock {
    // SendChatMessage posts the question and, 100 ms later, the pending row; this waits for both.
    delay(300)
    val answer = try {
        val api = activity.summary.service
        val id = activity.pendingRequestId
        val response = if (id == null) {
            api.getNewSummarizeData(ApiServiceProvider.idToken, sitUrl, query, activity.sessionId)
        } else {
            api.getAddSummarizeToData(ApiServiceProvider.idToken, id, sitUrl, query, activity.sessionId)
        }
        if (response != null && response.isSuccessful) response.body() else null
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        null
    }
    withContext(Dispatchers.Main) {
        if (answer == null || answer.chat_answer.isNullOrEmpty()) {
            WebSummarizeActivity.onRequestFailed(activity)
        } else {
            activity.pendingRequestId = answer.user_chat_id
            val chatAdapter = activity.chatAdapter
            val last = chatAdapter.messages.lastOrNull()
            if (last != null && last.text == "-1" && last.finishReason == "-1") {
                chatAdapter.messages.removeAt(chatAdapter.messages.size - 1)
                chatAdapter.notifyItemRemoved(chatAdapter.messages.size)
            }
            chatAdapter.addMessage(ChatResponseModel(answer.chat_answer, "stop", false, true))
            activity.binding.chatList.smoothScrollToPosition(chatAdapter.messages.size - 1)
        }
    }
}
