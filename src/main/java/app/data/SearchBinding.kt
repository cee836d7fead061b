package app.data

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView

/**
 * One class for two layouts (R8 merged their bindings): a tab card of the tabs screen (item_tab)
 * and the explore search screen (activity_search_video). Each constructor fills the slots of its
 * layout; the typed getters of the other layout's views are not to be read.
 */
class SearchBinding private constructor(
    private val rootView: View,
    private val first: View,
    private val second: View,
    private val third: View,
    private val fourth: View,
    private val fifth: View,
    private val sixth: View,
    val kind: Int
) : ViewBinding {

    /** The tab card: page snapshot, title, favicon, incognito icon and close button. */
    constructor(
        rootView: MaterialCardView, closeButton: ImageView, card: MaterialCardView, thumbnail: ImageView,
        titleText: TextView, faviconImage: ImageView, extraIcon: ImageView
    ) : this(rootView, closeButton, card, thumbnail, titleText, faviconImage, extraIcon, 0)

    val closeButton: ImageView get() = first as ImageView
    val card: MaterialCardView get() = second as MaterialCardView
    val thumbnail: ImageView get() = third as ImageView
    val titleText: TextView get() = fourth as TextView
    val faviconImage: ImageView get() = fifth as ImageView
    val extraIcon: ImageView get() = sixth as ImageView
    val incognitoIcon: ImageView get() = extraIcon

    /** The search screen: field, back icon, nothing-found layout, results, suggestions, shimmer. */
    constructor(
        root: ConstraintLayout, etExploreVideo: AppCompatEditText, imgIconBack: ImageView, layoutSearch: LinearLayout,
        rcvExploreCategory: RecyclerView, rvSuggestion: RecyclerView, shimmerCategoryDataForSearch: ShimmerFrameLayout
    ) : this(root, etExploreVideo, imgIconBack, layoutSearch, rcvExploreCategory, rvSuggestion, shimmerCategoryDataForSearch, 1)

    val etExploreVideo: AppCompatEditText get() = first as AppCompatEditText
    val imgIconBack: ImageView get() = second as ImageView
    val layoutSearch: LinearLayout get() = third as LinearLayout
    val rcvExploreCategory: RecyclerView get() = fourth as RecyclerView
    val rvSuggestion: RecyclerView get() = fifth as RecyclerView
    val shimmerCategoryDataForSearch: ShimmerFrameLayout get() = sixth as ShimmerFrameLayout

    override fun getRoot(): View = rootView
}
