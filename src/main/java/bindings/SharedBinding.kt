package bindings

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views that NoWebViewActivity binds by hand from activity_no_web_view; variant tells which layout built it.
 */
class SharedBinding(
    val rootView: ConstraintLayout,
    val actionButton: View,
    val secondaryButton: View,
    val messageText: View,
    val closeIcon: View,
    val variant: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
