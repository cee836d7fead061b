package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import video.downloader.fastdownloader.download.R
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * View binding (R8-merged) of layouts with a root and five views; kind tells which layout.
 */
class TrendingShortsBinding(
    val root: View,
    val first: View,
    val second: View,
    val third: View,
    val fourth: View,
    val fifth: View,
    val kind: Int
) {
    /** The trending page of the Shots tab (kind 11). */
    val noInternet: View get() = first
    val recycler: View get() = second
    val shimmerView: View get() = third
    val refresh: View get() = fourth
    val retryButton: View get() = fifth
    val trendingShortsRefresh: SwipeRefreshLayout get() = fourth as SwipeRefreshLayout
    val shimmerViewTrendingShorts: ShimmerFrameLayout get() = third as ShimmerFrameLayout

    /** The hot videos categories screen (kind 5): its sections and the offline message. */
    val containerLayout: LinearLayout get() = fourth as LinearLayout
    val emptyLayout: LinearLayout get() = fifth as LinearLayout

    /** The tabs screen (kind 9). */
    val actionText: View get() = first
    val admobNativeContainerTab: View get() = second
    val recyclerView: View get() = third
    val nativeContainerTab: View get() = fourth
    val menuButton: View get() = fifth

    /** DownloadResultActivity's views (kind 3, layout activity_download_result). */
    val playIcon: View get() = first
    val admobNativeContainerResult: View get() = second
    val thumbnail: View get() = third
    val nativeContainerResult: View get() = fourth
    val backButton: View get() = fifth

    /** The vault's security-question screen (kind 8): OK, skip link, answer field, the question (its click goes back) and the change-question menu. */
    val submitButton: View get() = first
    val forgotLink: View get() = second
    val answerInput: View get() = third
    val optionOne: View get() = fourth
    val questionText: View get() = fourth
    val optionTwo: View get() = fifth

    /** The status viewer (kind 12): back (first), delete, share, download, and the pager. */
    val deleteButton: View get() = second
    val shareButton: View get() = third
    val statusButton: android.widget.TextView get() = fourth as android.widget.TextView
    val pager: androidx.viewpager2.widget.ViewPager2 get() = fifth as androidx.viewpager2.widget.ViewPager2

    /** The explore view-all screen (kind 1, layout activity_explore_category): title, videos, shimmer and native ad. */
    val header: TextView get() = first as TextView
    val list: RecyclerView get() = second as RecyclerView
    val rvCategory: RecyclerView get() = list
    val shimmerCategory: ShimmerFrameLayout get() = third as ShimmerFrameLayout
    val nativeContainer: ConstraintLayout get() = fourth as ConstraintLayout
    val admobContainer: FrameLayout get() = fifth as FrameLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TrendingShortsBinding {
            val root = inflater.inflate(R.layout.activity_explore_category, null, false)
            return TrendingShortsBinding(
                root, root.findViewById(R.id.header), root.findViewById(R.id.rvCategory), root.findViewById(R.id.shimmerCategory),
                root.findViewById(R.id.nativeContainer), root.findViewById(R.id.admobContainer), 1
            )
        }
    }
}
