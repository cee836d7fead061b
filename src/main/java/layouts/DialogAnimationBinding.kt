/*
 * Holds the child views of one inflated layout so callers use them as fields instead of looking
 * each up. The constructor receives the root and every child, and getRoot returns the root.
 * classId is accepted but never stored.
 */
package layouts

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/** The views of the in-progress downloads page (ProgressFragment), layout fragment_progress. */
class DialogAnimationBinding(
    private val rootView: ConstraintLayout,
    val optionsText: TextView,
    val recyclerView: RecyclerView,
    val firstImage: ImageView,
    val secondImage: ImageView,
    val emptyLayout: LinearLayout,
    val card1: MaterialCardView,
    val card2: MaterialCardView,
    val progressBar: ProgressBar,
    @Suppress("UNUSED_PARAMETER") classId: Int
) : ViewBinding {
    /**
     * The return type is narrowed from View to ConstraintLayout, so callers get the constraint
     * layout without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
