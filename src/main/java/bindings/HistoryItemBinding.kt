package bindings

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * The views that TrendsActivity binds by hand from activity_trends (variant 1): the country card
 * with its flag, the period label, the trends list with its shimmer, and the all-trends, refresh
 * and updated-time texts.
 */
class HistoryItemBinding(
    val rootView: ConstraintLayout,
    val countryCard: CardView,
    val labelText: TextView,
    val flagImageView: ImageFilterView,
    val rvTrends: RecyclerView,
    val shimmerTrends: ShimmerFrameLayout,
    val secondTextView: TextView,
    val thirdTextView: TextView,
    val fourthTextView: TextView,
    val extraView: View,
    val variant: Int
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    val periodText: TextView get() = labelText
    val allTrends: TextView get() = secondTextView
    val refreshButton: TextView get() = thirdTextView
    val updateTimeText: TextView get() = fourthTextView
}
