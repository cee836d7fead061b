/*
 * Gives the browser screen's code typed fields for the views of the fragment_browser layout, each
 * found by id once when the binding is built, so later reads are plain field accesses. The inflate
 * factory inflates the layout without attaching it, wraps the root FrameLayout, and only then adds
 * that root to the parent when asked. A few properties are getters that hand back a view already
 * held under another name, so both names always reach the same object and no second lookup runs.
 * getRoot returns the very FrameLayout the binding was built around.
 */
package app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.customviews.TypeWriterView

/** Views of the home browser screen (layout fragment_browser), looked up once by id. */
class FragmentBrowserBinding(private val rootView: FrameLayout) : ViewBinding {
    /**
     * The lookups run in declaration order inside the constructor, so every view must already
     * exist under rootView when the binding is created.
     */
    val rowTwenty: LinearLayout = rootView.findViewById(R.id.rowTwenty)
    val videositeSerachview: EditText = rootView.findViewById(R.id.videositeSerachview)
    val iconTabs: ImageView = rootView.findViewById(R.id.iconTabs)
    val iconSetting: ImageView = rootView.findViewById(R.id.iconSetting)
    val iconBookmark: ImageView = rootView.findViewById(R.id.iconBookmark)
    val iconSummarize: ImageView = rootView.findViewById(R.id.iconSummarize)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)
    /**
     * Reading webviewWebsites below returns this same WebView object, so a change made through
     * either name is seen through the other.
     */
    val webView: WebView = rootView.findViewById(R.id.webView)
    /** The web view and the search field under the names the voice search (DispatchingCallback) gives them. */
    val webviewWebsites: WebView get() = webView
    val webViewLoadingShimmer: ShimmerFrameLayout = rootView.findViewById(R.id.webViewLoadingShimmer)
    /** The two home forms that Home theme chooses between. */
    val scrollAdvance: NestedScrollView = rootView.findViewById(R.id.scrollAdvance)
    val scrollSimple: ScrollView = rootView.findViewById(R.id.scrollSimple)
    val input: AppCompatEditText = rootView.findViewById(R.id.input)
    /**
     * A getter rather than a stored lookup, so it always returns whatever input holds, the same
     * AppCompatEditText object.
     */
    val searchInput: AppCompatEditText get() = input
    val SuggestionView: TextView = rootView.findViewById(R.id.SuggestionView)
    val SuggestionRecyclerView: RecyclerView = rootView.findViewById(R.id.SuggestionRecyclerView)
    val inputOne: AppCompatEditText = rootView.findViewById(R.id.inputOne)
    val pasteDownloadButton: Button = rootView.findViewById(R.id.pasteDownloadButton)
    val inputTwo: AppCompatEditText = rootView.findViewById(R.id.inputTwo)
    val websitesPager: ViewPager = rootView.findViewById(R.id.websitesPager)
    val websitesSection: LinearLayout = rootView.findViewById(R.id.websitesSection)
    val websitesViewAll: TextView = rootView.findViewById(R.id.websitesViewAll)
    val homeWebsites: RecyclerView = rootView.findViewById(R.id.homeWebsites)
    val scrollRow: HorizontalScrollView = rootView.findViewById(R.id.scrollRow)
    val homeCustomView: LinearLayout = rootView.findViewById(R.id.homeCustomView)
    val constraintTrendsMain: LinearLayout = rootView.findViewById(R.id.constraintTrendsMain)
    val textSeven: TextView = rootView.findViewById(R.id.textSeven)
    val tvHoursAgo: TextView = rootView.findViewById(R.id.tvHoursAgo)
    val textEight: TextView = rootView.findViewById(R.id.textEight)
    val textNine: TextView = rootView.findViewById(R.id.textNine)
    val iconFive: ImageView = rootView.findViewById(R.id.iconFive)
    val containerThree: LinearLayout = rootView.findViewById(R.id.containerThree)
    val typeWriter: TypeWriterView = rootView.findViewById(R.id.typeWriter)
    val TrendingsRecyclerView: RecyclerView = rootView.findViewById(R.id.TrendingsRecyclerView)
    val trendingTextView: TextView = rootView.findViewById(R.id.trendingTextView)
    val SeeMoreTrendingTextView: TextView = rootView.findViewById(R.id.SeeMoreTrendingTextView)
    val shimmerViewTrenidngVideos: ShimmerFrameLayout = rootView.findViewById(R.id.shimmerViewTrenidngVideos)
    val constraintTrends: LinearLayout = rootView.findViewById(R.id.constraintTrends)
    val linearTrendsShimmer: LinearLayout = rootView.findViewById(R.id.linearTrendsShimmer)
    val shimmerThree: ShimmerFrameLayout = rootView.findViewById(R.id.shimmerThree)
    val animationFour: LottieAnimationView = rootView.findViewById(R.id.animationFour)
    val DownloadButtonLayout: FrameLayout = rootView.findViewById(R.id.DownloadButtonLayout)
    /** The page's floating download button and its icon, which the lookups block and mark for download mode. */
    val containerOne: ConstraintLayout = rootView.findViewById(R.id.containerOne)
    /**
     * downloadButton below is a getter on this same ImageView, so setClickable called through that
     * name changes this view.
     */
    val iconOne: ImageView = rootView.findViewById(R.id.iconOne)
    /** The icon under the name the playeur and Bilibili lookups (startPlayeurLookup, startBilibiliLookup) give it. */
    val downloadButton: ImageView get() = iconOne
    /**
     * startPlayeurLookup and startBilibiliLookup make this bar visible and set downloadButton
     * unclickable before their IO fetch starts.
     */
    val DownloadProgress: ProgressBar = rootView.findViewById(R.id.DownloadProgress)
    /** The simple form's download control beside inputTwo, shown while it has text. */
    val ivDownloadSearch: LottieAnimationView = rootView.findViewById(R.id.ivDownloadSearch)
    val overlayLayout: FrameLayout = rootView.findViewById(R.id.overlayLayout)

    /**
     * Returns the FrameLayout given to the constructor, which is also the view that inflate adds
     * to the parent.
     */
    override fun getRoot(): View = rootView

    /**
     * inflate always passes false to the inflater and adds the root itself; with attach true but a
     * null parent nothing is added, and the layout's root must be a FrameLayout or the cast
     * throws.
     */
    companion object {
        /**
         * Lets Java callers write FragmentBrowserBinding.inflate(...) without going through
         * Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentBrowserBinding =
            FragmentBrowserBinding(inflater.inflate(R.layout.fragment_browser, parent, false) as FrameLayout)
                .also { if (attach) parent?.addView(it.root) }
    }
}
