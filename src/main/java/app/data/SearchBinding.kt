package app.data

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView

/** View binding (R8-merged) of layouts with a root and six views; the getters name each layout's roles. */
class SearchBinding(
    private val rootView: View,
    val first: View,
    val second: View,
    val third: View,
    val fourth: View,
    val fifth: View,
    val sixth: View
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** One tab card of the tabs screen (item_tab): page snapshot, title, favicon, incognito icon and close button. */
    val closeButton: ImageView get() = first as ImageView
    val card: MaterialCardView get() = second as MaterialCardView
    val thumbnail: ImageView get() = third as ImageView
    val titleText: TextView get() = fourth as TextView
    val faviconImage: ImageView get() = fifth as ImageView
    val extraIcon: ImageView get() = sixth as ImageView
    val incognitoIcon: ImageView get() = extraIcon

    /** The Dailymotion search screen (activity_search_video): query field, back icon, empty message, results, suggestions and shimmer. */
    val etExploreVideo: AppCompatEditText get() = first as AppCompatEditText
    val imgIconBack: ImageView get() = second as ImageView
    val layoutSearch: LinearLayout get() = third as LinearLayout
    val linearEmpty: LinearLayout get() = layoutSearch
    val rcvExploreCategory: RecyclerView get() = fourth as RecyclerView
    val rvExploreCategoryDataForSearch: RecyclerView get() = rcvExploreCategory
    val rvSuggestion: RecyclerView get() = fifth as RecyclerView
    val shimmerCategoryDataForSearch: ShimmerFrameLayout get() = sixth as ShimmerFrameLayout
}
