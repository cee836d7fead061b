/*
 * Copies the text typed into the tertiaryValue field into a shared string reference. It shows a
 * search icon in the field's right-hand drawable slot only while that text is non-empty.
 * beforeTextChanged and afterTextChanged do nothing.
 */
package app.handlers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.adapters.MultiRoleHandler
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R

class SearchIconTextWatcher(
    private val textRef: Ref.ObjectRef<String>,
    private val binding: MultiRoleHandler
) : TextWatcher {
    override fun beforeTextChanged(
        text: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Stores the whole current text, not just the changed range. A null text would become the
        // string "null" and would also show the icon.
        textRef.element = text.toString()
        if (textRef.element.length > 0) {
            (binding.tertiaryValue as EditText).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_search,
                0
            );
        } else {
            (binding.tertiaryValue as EditText).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            );
        }
    }

    override fun afterTextChanged(
        editable: Editable?
    ) {
    }
}
