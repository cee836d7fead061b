/*
 * Handles the summarize screen's bar buttons by action number: 0 copies the newest answer, 1
 * closes the screen, and every other number clears the chat. Each action logs its own event before
 * acting, but the clear returns early while the screen is not idle, with no event logged.
 */
package app.chat.summarize

import android.view.View
import android.widget.Toast
import app.chat.ChatAdapter
import app.compare.AppUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.summarize.WebSummarizeActivity
import video.downloader.fastdownloader.download.activities.summarize.ivSend

/** The summarize screen's bar buttons: 0 copies the latest answer, 1 closes, 2 clears the chat. */
class SummarizeActionClickListener(
    private val activity: WebSummarizeActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.logEvent("web_summarize_copy")
                // Rows whose text is "-1" are skipped, since RequestSummaryBlock treats such a row
                // as the pending one; when no answer exists yet, the toast shows instead of a
                // copy.
                val answer = activity.chatAdapter.messages.lastOrNull { !it.isSender && it.text != "-1" }?.text
                if (answer.isNullOrEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.summarize_nothing_to_copy), Toast.LENGTH_SHORT).show()
                } else {
                    activity.copyToClipboard(answer)
                }
            }

            1 -> {
                activity.logEvent("web_summarize_close")
                activity.finish()
            }

            else -> {
                // A clear while an answer is pending or typing would leave its row behind.
                if (!activity.isIdle) return
                activity.logEvent("web_summarize_clear")
                val chatAdapter = activity.chatAdapter
                // The queued typing step is removed before the list is cleared, so it does not run
                // against the emptied list.
                chatAdapter.handler.removeCallbacks(chatAdapter.typingRunnable)
                activity.textToSpeech.stop()
                chatAdapter.messages.clear()
                chatAdapter.notifyDataSetChanged()
                // The next question opens a new chat.
                activity.pendingRequestId = null
                AppUtils.setViewVisible(activity.binding.ivSend, true)
            }
        }
    }
}
