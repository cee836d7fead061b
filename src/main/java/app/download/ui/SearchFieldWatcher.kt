/*
 * Mirrors an EditText's text into textRef and toggles a cancel icon at the field's end on every
 * change.
 */
package app.download.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import video.downloader.fastdownloader.download.R
import kotlin.jvm.internal.Ref
import app.adapters.MultiRoleHandler

class SearchFieldWatcher(private val textRef: Ref.ObjectRef<String>,
                         private val viewHolder: MultiRoleHandler
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {

    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // s.toString() on a null s yields "null", which is non-empty, so the icon would show; an
        // empty string clears all four drawables. tertiaryValue must be an EditText or the casts
        // throw.
        textRef.element = s.toString()
        // Show the cancel icon only while the field has text
        if (textRef.element.isNotEmpty()) {
            (viewHolder.tertiaryValue as EditText).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_back_cancel,
                0
            )
        } else {
            (viewHolder.tertiaryValue as EditText).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
        }
    }
}
