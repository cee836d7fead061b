/*
 * Mirrors an EditText's contents into a shared Ref and toggles a close icon in its right-hand
 * drawable slot: shown while text is present, removed when empty.
 */
package app.drarivo

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.adapters.MultiRoleHandler
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R

class SearchClearWatcher(
    private val text: Ref.ObjectRef<String>,
    private val holder: MultiRoleHandler
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence becomes the string "null", length 4, so the icon would show.
        text.element = s.toString()
        val length = text.element.length
        // The cast of tertiaryValue fails unless it is an EditText.
        if (length > 0) {
            (holder.tertiaryValue as EditText).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_baseline_close_24, 0
            )
        } else {
            (holder.tertiaryValue as EditText).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    override fun afterTextChanged(s: Editable?) {}

}
