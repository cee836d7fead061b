/*
 * Shows a cross drawable at the right edge of the tertiaryValue field while it holds text, and
 * removes it once the text is empty. Every edit is also copied into a shared Ref box that other
 * holders of the box can read. Only onTextChanged does work; the other two TextWatcher callbacks
 * stay empty.
 */
package app.download.ui

import app.adapters.MultiRoleHandler
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R

class ClearIconTextWatcher(
    @JvmField
    val textRef: Ref.ObjectRef<String?>,
    @JvmField
    val binding: MultiRoleHandler
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // On a null s, toString() still yields the string "null", so element is never null and the
        // !! below cannot throw. Typing "a" into an empty field stores "a" and shows the icon.
        textRef.element = s.toString()

        // The input field (tertiaryValue) must be an EditText or this cast throws. Passing all zeros clears the icon.
        if (textRef.element!!.isNotEmpty()) {
            (binding.tertiaryValue as EditText).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.cross,
                0
            )
        } else {
            (binding.tertiaryValue as EditText).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
