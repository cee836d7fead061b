/*
 * Keeps the shared text holder in step with the binding's tertiaryValue field on every edit, and
 * shows a remove icon only while the field has text.
 */
package download.prompts

import video.downloader.fastdownloader.download.R
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.adapters.MultiRoleHandler
import kotlin.jvm.internal.Ref

/**
 * Stores the typed text and shows the clear icon while the field is not empty.
 */
class ClearIconTextWatcher(
    private val text: Ref.ObjectRef<String>,
    private val binding: MultiRoleHandler
) : TextWatcher {

    override fun beforeTextChanged(p0: CharSequence?, start: Int, count: Int, after: Int) {
        // No-op
    }

    override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
        // A null p0 becomes the four-character string "null", which the check below treats as
        // non-empty.
        text.element = p0.toString()
        
        // Only the right slot gets the icon; a 0 in any slot means no drawable, so the else branch
        // clears all four.
        if (text.element.length > 0) {
            (binding.tertiaryValue as EditText).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_remove_circle_24, 0)
        } else {
            (binding.tertiaryValue as EditText).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    override fun afterTextChanged(p0: Editable?) {
        // No-op
    }
}
