package app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Views of the history and bookmarks screens (layouts activity_history and activity_bookmark): the
 * list, the back and clear buttons, the native ad block and the layout shown while the list is empty.
 */
class ActivityHistoryBinding(
    val root: ConstraintLayout,
    val adContainer: LinearLayout,
    val admobNativeContainer: FrameLayout,
    val recyclerView: RecyclerView,
    val backButton: ImageView,
    val clearButton: TextView,
    val shimmerLayout: ShimmerFrameLayout,
    val loadingLayout: ConstraintLayout,
) : ViewBinding {
    constructor(
        root: ConstraintLayout, adContainer: LinearLayout, recyclerView: RecyclerView, admobNativeContainer: FrameLayout,
        backButton: ImageView, clearButton: TextView, shimmerLayout: ShimmerFrameLayout, loadingLayout: ConstraintLayout,
    ) : this(root, adContainer, admobNativeContainer, recyclerView, backButton, clearButton, shimmerLayout, loadingLayout)

    override fun getRoot(): View = root
}
