/*
 * Copies the field's text into a shared reference on every change. It shows a red cancel icon at
 * the end of the input field while that text is non-empty.
 */
package app.download.ui2

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import holders.LayoutBinding
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R

class ClearIconTextWatcher(
    private val currentText: Ref.ObjectRef<String>,
    private val binding: LayoutBinding
) : TextWatcher {
    
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Not needed for this implementation
    }
    
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Any holder of the same ref sees the latest text without reading the field.
        currentText.element = s.toString()
        // A zero-length string, such as after clearing, takes the else branch and hides the icon;
        // typing one character brings it back.
        if ((currentText.element as String).length > 0) {
            (binding.inputField as EditText).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_cancel_red, 0)
        } else {
            (binding.inputField as EditText).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
    
    override fun afterTextChanged(s: Editable?) {
        // Not needed for this implementation
    }
}
