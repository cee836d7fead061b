/*
 * Mirrors an edit field's text into textRef on every change and shows a clear icon only while that
 * text is non-empty.
 */
package app.handlers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.adapters.MultiRoleHandler
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R

internal class ClearIconTextWatcher (
    private val textRef: Ref.ObjectRef<String>,
    private val binding: MultiRoleHandler) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Kotlin's toString on a null sequence yields the string "null", which then counts as
        // non-empty and shows the icon.
        val s = charSequence.toString()
        textRef.element = s
        if ((textRef.element as String).isNotEmpty()) {
            (binding.tertiaryValue as EditText).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.clear,
                0
            )
        } else {
            (binding.tertiaryValue as EditText).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    override fun afterTextChanged(editable: Editable?) {}
}
