/*
 * Shows or removes a clear icon at the end of a search field as its text changes, and copies each
 * new text into a shared Ref so that code holding the same Ref reads the latest value.
 */
package app.home

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.adapters.MultiRoleHandler
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R

class SearchClearIconTextWatcher(
    private var text: Ref.ObjectRef<String>,
    private val holder: MultiRoleHandler,
): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing.
    }

    override fun afterTextChanged(s: Editable?) {
        // Do nothing.
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        text.element = s.toString()
        // Non-empty text puts ic_search_clear in the right-hand drawable slot; empty text removes
        // all four drawables.
        when (text.element.length > 0) {
            true -> {
                ((holder.tertiaryValue as EditText).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_clear, 0))
            }
            false -> {
                (holder.tertiaryValue as EditText).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

    }
}
