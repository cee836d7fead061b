package app.data

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Views of the explore search screen (layout activity_search_video): the search field, back icon,
 * the layout shown when nothing is found, the results and suggestion lists and the loading shimmer.
 */
class SearchBinding(
    val root: ConstraintLayout,
    val etExploreVideo: AppCompatEditText,
    val imgIconBack: ImageView,
    val layoutSearch: LinearLayout,
    val rcvExploreCategory: RecyclerView,
    val rvSuggestion: RecyclerView,
    val shimmerCategoryDataForSearch: ShimmerFrameLayout,
) : ViewBinding {
    override fun getRoot(): View = root
}
