/*
 * Posts a user's chat message to the summarize screen by clearing the input, appending it as a
 * user row, then appending a pending-reply row, scrolling to the newest row and pausing briefly
 * after each append.
 */
package app.chat.summarize

import kotlinx.coroutines.delay
import video.downloader.fastdownloader.download.activities.generateAi.api.model.ChatResponseModel
import video.downloader.fastdownloader.download.activities.summarize.WebSummarizeActivity
import video.downloader.fastdownloader.download.activities.summarize.chatList
import video.downloader.fastdownloader.download.activities.summarize.messageInput

/// this used to handle the chat message from the user
class SendChatMessage(
    private val activity: WebSummarizeActivity,
    private val message: String
) {
    suspend fun run() {
        // Any exception in these steps, including a null input text, is caught and dropped, so run
        // returns normally.
        runCatching {
            val activity = this.activity
            activity.binding.run {
                messageInput.text!!.clear()
                // Refreshes the current last row before the new one is appended, and is skipped
                // when the list is empty.
                if (activity.chatAdapter.messages.size > 0) {
                    activity.chatAdapter.notifyItemChanged(activity.chatAdapter.messages.size - 1)
                }
                activity.chatAdapter.addMessage(
                    ChatResponseModel(
                        this@SendChatMessage.message,
                        "",
                        true
                    )
                )
                chatList.smoothScrollToPosition(activity.chatAdapter.messages.size - 1)
                delay(100)
                // Placeholder entry shown while the reply is pending
                val chatAdapter = activity.chatAdapter
                chatAdapter.messages.add(ChatResponseModel("-1", "-1", false, false))
                // The placeholder is added to messages directly rather than through addMessage, so
                // the insertion is reported to the adapter here.
                chatAdapter.notifyItemInserted(chatAdapter.messages.size - 1)
                chatAdapter.activity.binding.chatList.smoothScrollToPosition(chatAdapter.messages.size - 1)
                delay(200)
            }
        }
    }

}
