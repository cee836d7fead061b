/*
 * Keeps a shared text ref in step with a rename field and shows a clear icon at the field's end
 * only while the field holds text. Each onTextChanged call copies the whole current text into the
 * ref, and the other two TextWatcher methods do nothing.
 */
package app.download.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.adapters.MultiRoleHandler
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R

class FacebookInstagramRenameWatcher(
    private val text: Ref.ObjectRef<String>,
    private val binding: MultiRoleHandler
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // If s were null, Kotlin's nullable toString would store the text "null".
        text.element = s.toString()

        // Show the clear icon only while there is text
        if (text.element.length > 0) {
            (binding.tertiaryValue as EditText).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.clear_icon,
                0
            )
        } else {
            (binding.tertiaryValue as EditText).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
