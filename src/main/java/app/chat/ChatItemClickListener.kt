/*
 * Handles taps on a chat message's copy or listen control. Modes 0 and 2 copy the message text to
 * the clipboard through the adapter's activity, and any other mode toggles reading the text aloud.
 */
package app.chat

import android.speech.tts.TextToSpeech
import android.view.View
import video.downloader.fastdownloader.download.activities.generateAi.api.model.ChatResponseModel

class ChatItemClickListener(
    val adapter: ChatAdapter,
    val item: ChatResponseModel,
    val mode: Int          // 0 = receiver copy, 1 = receiver listen, 2 = sender copy, any other = sender listen
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0, 2 -> adapter.activity.copyToClipboard(item.text.toString())
            else -> {
                // A tap while speech is playing stops it instead of restarting it; QUEUE_FLUSH
                // drops any speech that is already queued.
                if (!adapter.activity.textToSpeech.isSpeaking) {
                    adapter.activity.textToSpeech.speak(item.text, TextToSpeech.QUEUE_FLUSH, null, "")
                } else {
                    adapter.activity.textToSpeech.stop()
                }
            }
        }
    }
}
