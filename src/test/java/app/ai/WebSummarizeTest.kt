/*
 * Runs WebSummarizeActivity against a MockWebServer that serves the page and a local summarizer.
 * The activity fetches the page, shows its summary as an answer row, and answers follow-up
 * questions in the same chat. On failure it removes its pending row, and it also handles a
 * question asked after the chat is cleared. answerShown polls the main looper until the activity
 * is idle and the last row is a finished answer, then reads that row's text from its bound view
 * holder. Every test sets the summarizer base URL and goes online before starting the activity.
 */
package app.ai

import android.content.Intent
import android.os.Looper
import app.chat.ReceiverViewHolder
import app.chat.summarize.ApiServiceProvider
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.SummarizerServer
import video.downloader.fastdownloader.download.activities.summarize.WebSummarizeActivity
import video.downloader.fastdownloader.download.activities.summarize.chatList
import video.downloader.fastdownloader.download.activities.summarize.clearButton
import video.downloader.fastdownloader.download.activities.summarize.ivSend
import video.downloader.fastdownloader.download.activities.summarize.messageInput
import testsupport.goOnline

// The browser's summarize action opens the chat on a page; it shows the page's summary, then answers a follow-up in the same chat.
@RunWith(RobolectricTestRunner::class)
class WebSummarizeTest {
    /**
     * Serves the HTML page; each enqueued response answers one request, in order.
     */
    private val page = MockWebServer()
    private val summarizer = SummarizerServer()

    @After
    fun stop() {
        page.shutdown()
        summarizer.stop()
    }

    /**
     * Loops up to 600 times. Each round advances the main looper's clock by 100 ms and sleeps 5
     * ms, so delayed posts such as typing steps get to run.
     */
    private fun answerShown(activity: WebSummarizeActivity): String {
        for (i in 0 until 600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val last = activity.chatAdapter.messages.last()
            if (activity.isIdle && !last.isSender && last.text != "-1") break
            Thread.sleep(5)
        }
        // Reads tvReceiverTwo from the holder of the last row. The cast throws, failing the test,
        // if that row is not bound as an answer row.
        val row = activity.binding.chatList.findViewHolderForAdapterPosition(activity.chatAdapter.messages.size - 1)
        return (row as ReceiverViewHolder).binding.tvReceiverTwo.text.toString()
    }

    @Test
    fun summarizesThePageAndAnswersAFollowUp() {
        // The page has one sentence about tide tables, which the follow-up question later asks
        // about.
        page.enqueue(MockResponse().setBody(
            "<html><body><h1>Tides</h1><p>Tides rise and fall twice a day. The moon pulls the oceans and makes the tides. " +
                "Fishermen read tide tables. The moon and the sun together make spring tides.</p></body></html>"))
        ApiServiceProvider.BASE_URL = summarizer.baseUrl()
        goOnline()
        val intent = Intent(RuntimeEnvironment.getApplication(), WebSummarizeActivity::class.java)
            .putExtra("webSiteUrl", page.url("/tides").toString())
        val activity = Robolectric.buildActivity(WebSummarizeActivity::class.java, intent).setup().get()

        assertEquals(
            "The moon pulls the oceans and makes the tides. The moon and the sun together make spring tides.",
            answerShown(activity)
        )

        activity.binding.messageInput.setText("Who reads tide tables?")
        activity.binding.ivSend.performClick()
        assertEquals("Fishermen read tide tables.", answerShown(activity))
        // A requestCount of 1 on the page server shows the follow-up did not fetch the page again.
        assertEquals(1, activity.pendingRequestId)
        assertEquals(1, page.requestCount)
    }

    @Test
    fun aFailedRequestTakesBackThePendingRowAndFreesTheInput() {
        ApiServiceProvider.BASE_URL = summarizer.baseUrl()
        goOnline()
        // A 404 for the page makes the first request fail.
        page.enqueue(MockResponse().setResponseCode(404))
        val intent = Intent(RuntimeEnvironment.getApplication(), WebSummarizeActivity::class.java)
            .putExtra("webSiteUrl", page.url("/gone").toString())
        val activity = Robolectric.buildActivity(WebSummarizeActivity::class.java, intent).setup().get()
        // Waits up to 300 rounds of 100 ms of looper time for the activity to become idle after
        // the failure.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (activity.isIdle) break
            Thread.sleep(5)
        }
        // The greeting and the question stay; the pending row is gone and the send button is back.
        assertEquals(listOf(false, true), activity.chatAdapter.messages.map { it.isSender })
        assertEquals(View.VISIBLE, activity.binding.ivSend.visibility)
        // Another second of looper time lets the list rebind after the removal, so position 1 can
        // be checked for the question's sender holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.binding.chatList.findViewHolderForAdapterPosition(1) is app.chat.SenderViewHolder)
        assertEquals(activity.getString(video.downloader.fastdownloader.download.R.string.api_error_msg), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aQuestionAfterClearingTheChatIsInsertedAsItsFirstRow() {
        val tides = "<html><body><p>Tides rise and fall twice a day. Fishermen read tide tables.</p></body></html>"
        // Queued twice so that a second request for the page also gets the text.
        page.enqueue(MockResponse().setBody(tides))
        page.enqueue(MockResponse().setBody(tides))
        ApiServiceProvider.BASE_URL = summarizer.baseUrl()
        goOnline()
        val intent = Intent(RuntimeEnvironment.getApplication(), WebSummarizeActivity::class.java)
            .putExtra("webSiteUrl", page.url("/tides").toString())
        val activity = Robolectric.buildActivity(WebSummarizeActivity::class.java, intent).setup().get()
        answerShown(activity)
        // The question's insertion at position 0 shows the list is empty after clearing.
        activity.binding.clearButton.performClick()
        // The rows the list is told of, as they are inserted: the question, the pending row, the answer.
        val inserted = ArrayList<Int>()
        activity.chatAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted.add(positionStart) }
        })
        activity.binding.messageInput.setText("Who reads tide tables?")
        activity.binding.ivSend.performClick()
        assertEquals("Fishermen read tide tables.", answerShown(activity))
        // The question lands at 0 and the pending row at 1. The answer also lands at 1, the
        // position the pending row held.
        assertEquals(listOf(0, 1, 1), inserted)
    }

    @Test
    fun anAnswerRowBoundAgainWhileTypingShowsItsTextOnce() {
        page.enqueue(MockResponse().setBody("<html><body><p>Tides rise and fall twice a day. Fishermen read tide tables.</p></body></html>"))
        ApiServiceProvider.BASE_URL = summarizer.baseUrl()
        goOnline()
        val intent = Intent(RuntimeEnvironment.getApplication(), WebSummarizeActivity::class.java)
            .putExtra("webSiteUrl", page.url("/tides").toString())
        val activity = Robolectric.buildActivity(WebSummarizeActivity::class.java, intent).setup().get()
        // Without change animations a changed row is bound again in the same holder.
        activity.binding.chatList.itemAnimator = null
        val adapter = activity.chatAdapter
        // Returns the text of the last row's tvReceiver while that message is still typing. It is
        // empty otherwise, including when the row is not bound as an answer.
        fun typed() = (activity.binding.chatList.findViewHolderForAdapterPosition(adapter.messages.size - 1) as? ReceiverViewHolder)
            ?.takeIf { adapter.messages.last().isTyping }?.binding?.tvReceiver?.text?.toString().orEmpty()
        for (i in 0 until 600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(70))
            // Waits until at least three characters have been typed, so the rebind happens in the
            // middle of typing.
            if (typed().length >= 3) break
            Thread.sleep(5)
        }
        // Rebinds the typing row in its current holder.
        adapter.notifyItemChanged(adapter.messages.size - 1)
        // 210 ms lets the typing go on after the rebind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(210))
        // The typed text must still be a prefix of the full message; text typed twice over would
        // not be. The first argument is the failure message.
        assertTrue(typed(), adapter.messages.last().text!!.startsWith(typed()))
    }
}
