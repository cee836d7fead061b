/*
 * Runs the summarize screen's actions for the page in sitUrl by action number: 0 summarizes the
 * page again, 1 sends the typed question, and every other number toggles reading the newest answer
 * aloud. Both summarize paths start a request only while the screen is idle.
 */
package app.chat.summarize

import android.speech.tts.TextToSpeech
import android.view.View
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.summarize.WebSummarizeActivity
import video.downloader.fastdownloader.download.activities.summarize.messageInput

/**
 * The summarize screen's actions on its page ([sitUrl]): 0 (the page's address) summarizes the
 * page again, 1 (send) asks the typed question, 2 reads the latest answer aloud or stops reading.
 */
class UrlSummarizeClickListener(
    private val activity: WebSummarizeActivity,
    private val sitUrl: String,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> if (activity.isIdle) {
                activity.startSummarize(sitUrl, activity.getString(R.string.summarize_page_query))
            }

            1 -> {
                val text = activity.binding.messageInput.text.toString().trim()
                // The input is trimmed first, so a question of only spaces shows the hint as an
                // error, and a non-empty question sent while busy is dropped without notice.
                if (text.isEmpty()) {
                    activity.binding.messageInput.error = activity.getString(R.string.summarize_hint)
                } else if (activity.isIdle) {
                    activity.startSummarize(sitUrl, text)
                }
            }

            else -> {
                val answer = activity.chatAdapter.messages.lastOrNull { !it.isSender && it.text != "-1" }?.text
                // A tap while speech is playing only stops it, and QUEUE_FLUSH drops anything
                // still queued.
                if (activity.textToSpeech.isSpeaking) {
                    activity.textToSpeech.stop()
                } else if (!answer.isNullOrEmpty()) {
                    activity.textToSpeech.speak(answer, TextToSpeech.QUEUE_FLUSH, null, "")
                }
            }
        }
    }
}
