package app.views

import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of a one-line item layout whose root is the TextView itself (tvCategory). */
class TextItemBinding(private val rootView: TextView, val tvCategory: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView
}
