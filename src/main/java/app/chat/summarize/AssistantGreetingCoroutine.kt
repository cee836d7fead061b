package app.chat.summarize

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.generateAi.api.model.ChatResponseModel
import video.downloader.fastdownloader.download.activities.summarize.WebSummarizeActivity

/** A suspend block in the form that CoroutineLauncher.launch runs. */
@Suppress("UNCHECKED_CAST")
internal fun coroutineBlock(block: suspend CoroutineScope.() -> Unit) =
    block as Function2<CoroutineScope, Continuation<Unit>, Any?>

/**
 * Opens the chat: the assistant's greeting as the first row (which has no retry), then the
 * summary of the page the screen was opened with.
 */
@Suppress("UNUSED_PARAMETER")
fun greetAndSummarizeBlock(activity: WebSummarizeActivity, continuation: Continuation<*>?) = coroutineBlock {
    val chatAdapter = activity.chatAdapter
    chatAdapter.messages.add(ChatResponseModel(activity.getString(R.string.summarize_greeting), "stop", false))
    chatAdapter.notifyItemInserted(chatAdapter.messages.size - 1)
    activity.startSummarize(activity.webSiteUrl.toString(), activity.getString(R.string.summarize_page_query))
}
