/*
 * Focuses an EditText and raises the soft keyboard after a 200 ms delay on the main looper. Action
 * 0 posts a copy with action 1, and that copy does the focusing.
 */
package app.config2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

internal class KeyboardShowRunnable(val editText: EditText, val action: Int) : Runnable {
    override fun run() {
        // Action 0 schedules the focus request; any other value focuses the field and shows the keyboard.
        when (action) {
            0 -> {
                Handler(Looper.getMainLooper()).postDelayed(
                    KeyboardShowRunnable(editText, 1),
                    200L
                )
            }

            else -> {
                val view: View = editText
                // Focus is requested first because showSoftInput targets the view that currently
                // has focus.
                view.requestFocus()
                val imm =
                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)

            }
        }
    }
}
