/*
 * Reacts to edits in the rename field. It stores the current text in a shared reference and shows
 * a clear icon at the field's end only while the field has text. The confirm button is enabled
 * only when the text is non-empty and differs from the original name; otherwise the button is
 * greyed out and disabled.
 */
package app.download.list

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import app.adapters.MultiRoleHandler
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R

class TextFieldWatcher(
	private val text: Ref.ObjectRef<String>,
	private val binding: MultiRoleHandler,
	private val originalText: Ref.ObjectRef<String>,
	private val adapter: DownloadedFilesAdapter
) : TextWatcher {

	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

	}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
		// Because text is a shared Ref, its latest value is visible to any other holder of the
		// same reference.
		text.element = s.toString()
		if (text.element!!.isNotEmpty()) {
			(binding.tertiaryValue as EditText).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.close, 0)
		} else {
			(binding.tertiaryValue as EditText).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
		}

		// The original-name check comes first, so an unchanged name disables the button even
		// though it is non-empty; for example, with original "clip", typing "clip" disables it,
		// "clip2" enables it, and an empty field disables it.
		if (text.element == originalText.element) {
			(binding.quaternaryValue as AppCompatButton).setTextColor(ContextCompat.getColor(adapter.context, R.color.grey4))
			(binding.quaternaryValue as AppCompatButton).isClickable = false
			(binding.quaternaryValue as AppCompatButton).isEnabled = false
		} else {
			if (text.element!!.isNotEmpty()) {
				(binding.quaternaryValue as AppCompatButton).setTextColor(ContextCompat.getColor(adapter.context, R.color.blue2))
				(binding.quaternaryValue as AppCompatButton).isClickable = true
				(binding.quaternaryValue as AppCompatButton).isEnabled = true
			} else {
				(binding.quaternaryValue as AppCompatButton).setTextColor(ContextCompat.getColor(adapter.context, R.color.grey4))
				(binding.quaternaryValue as AppCompatButton).isClickable = false
				(binding.quaternaryValue as AppCompatButton).isEnabled = false

			}
		}

	}

	override fun afterTextChanged(s: Editable?) {

	}
}
