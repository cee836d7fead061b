package screen

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of a screen whose only bound view is its root (kind 28: the status saver's host). */
class StatusViewBinding(private val rootView: ConstraintLayout, val kind: Int) : ViewBinding {
    override fun getRoot(): View = rootView
}
