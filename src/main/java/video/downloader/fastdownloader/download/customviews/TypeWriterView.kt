package video.downloader.fastdownloader.download.customviews

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import app.ui.TypeWriterLayoutListener

/**
 * A text view that types its text out one character every charDelay ms (the home screen's
 * trending hint). wrappedText is the text broken into lines that fit the view's width.
 */
class TypeWriterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    @JvmField var fullText: CharSequence = ""
    @JvmField var charIndex: Int = 0
    @JvmField var charDelay: Long = 50L
    @JvmField var wrappedText: String = ""
    @JvmField val typingHandler: Handler = Handler(Looper.getMainLooper())
    @JvmField var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /** Shows one more character and posts itself again until the whole text is shown. */
    @JvmField val typingRunnable: Runnable = object : Runnable {
        override fun run() {
            try {
                setText(fullText.subSequence(0, charIndex++))
                if (charIndex <= fullText.length) {
                    typingHandler.postDelayed(this, charDelay)
                }
            } catch (e: Exception) {
            }
        }
    }

    /** Starts typing text from its first character, dropping any typing in progress. */
    fun p(text: CharSequence) {
        fullText = text
        charIndex = 0
        setText("")
        typingHandler.removeCallbacks(typingRunnable)
        val listener = TypeWriterLayoutListener(this, text.toString())
        globalLayoutListener = listener
        viewTreeObserver.addOnGlobalLayoutListener(listener)
        typingHandler.postDelayed(typingRunnable, charDelay)
    }
}
