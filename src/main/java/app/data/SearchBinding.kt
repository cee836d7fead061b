package app.data

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout

/** View binding (R8-merged) of layouts with a root and six views; the getters name each layout's roles. */
class SearchBinding(
    val rootView: View,
    val first: View,
    val second: View,
    val third: View,
    val fourth: View,
    val fifth: View,
    val sixth: View
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** The Dailymotion search screen (activity_search_video): query field, back icon, empty message, results, suggestions and shimmer. */
    val etExploreVideo: AppCompatEditText get() = first as AppCompatEditText
    val imgIconBack: ImageView get() = second as ImageView
    val layoutSearch: LinearLayout get() = third as LinearLayout
    val linearEmpty: LinearLayout get() = layoutSearch
    val rcvExploreCategory: RecyclerView get() = fourth as RecyclerView
    val rvExploreCategoryDataForSearch: RecyclerView get() = rcvExploreCategory
    val rvSuggestion: RecyclerView get() = fifth as RecyclerView
    val shimmerCategoryDataForSearch: ShimmerFrameLayout get() = sixth as ShimmerFrameLayout

    /** A row card of the downloads media list: the card itself. */
    val card: View get() = rootView
}
