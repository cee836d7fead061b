package app.binding

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import video.downloader.fastdownloader.download.customviews.VerticalViewPager

/** View binding (R8-merged) of layouts with a root and seven views; kind tells which layout. */
class SortDialogBinding(
    val root: View,
    val first: View,
    val second: View,
    val third: View,
    val fourth: View,
    val fifth: View,
    val sixth: View,
    val seventh: View,
    val kind: Int
) {
    /** The Shots tab's for-you page (kind 4). */
    val emptyLayout: LinearLayout get() = first as LinearLayout
    val scrollAnimation: LottieAnimationView get() = second as LottieAnimationView
    val shimmerLayout: ShimmerFrameLayout get() = third as ShimmerFrameLayout
    val loadingLayout: LinearLayout get() = fourth as LinearLayout
    val swipeRefresh: SwipeRefreshLayout get() = fifth as SwipeRefreshLayout
    val retryText: TextView get() = sixth as TextView
    val pager: VerticalViewPager get() = seventh as VerticalViewPager

    /** The Dailymotion player (kind 2): its toolbar buttons, web view and animations. */
    val backButton: ImageView get() = first as ImageView
    val titleText: TextView get() = second as TextView
    val shareButton: ImageView get() = third as ImageView
    val downloadButton: ImageView get() = fourth as ImageView
    /** The same button as the watch-later action's icon. */
    val imageView: ImageView get() = fourth as ImageView
    val icon: ImageView get() = fourth as ImageView
    val webView: WebView get() = fifth as WebView
    val loadingView: LottieAnimationView get() = sixth as LottieAnimationView
    val closeAnimation: LottieAnimationView get() = seventh as LottieAnimationView

    /** The trend search screen (kind 3, layout activity_trends_search): query, results and trend graph. */
    val countryCard: TextView get() = first as TextView
    val swipeLayout: View get() = second
    val shimmerCategoryDataForSearch: ShimmerFrameLayout get() = third as ShimmerFrameLayout
    val trendingAnimation: LottieAnimationView get() = fourth as LottieAnimationView
    val tvHoursAgo: TextView get() = fifth as TextView
    val updateTimeText: TextView get() = sixth as TextView
    val searchTitleText: TextView get() = seventh as TextView
}
