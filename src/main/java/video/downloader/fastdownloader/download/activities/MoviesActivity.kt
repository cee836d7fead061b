/*
 * Shows a two-column grid of movie videos with five tab labels. onCreate binds the views, marks
 * movieInterestingLabel as the active tab, attaches the grid adapter and wires the tabs, swipe
 * refresh, scroll listener and back arrow to listener objects that carry an index. It then starts
 * the first load and, unless launched from the widget, schedules an interstitial. loadTrendingData
 * is the shared entry point for every load: it records the URL, shows the refresh and shimmer
 * indicators, cancels the previous job and runs fetchTrending on the IO dispatcher. The
 * companion's instance field exposes the live activity, and onDestroy clears it only if it still
 * points here.
 */
package video.downloader.fastdownloader.download.activities

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import app.adapters.ActivityAuthSetupBinding
import video.downloader.fastdownloader.download.api.VideoApiClient
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.download.list.VideoListAdapter
import app.handlers.BaseActivity
import app.handlers.showMoviesInterstitialLater
import app.handlers.fetchTrending
import app.handlers.MoviesTabClickListener
import app.handlers.ScreenCallback
import listeners.InfiniteScrollListener
import com.facebook.shimmer.ShimmerFrameLayout
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.api.ApiConstants
import video.downloader.fastdownloader.download.api.videoApi.RetrofitServiceForVideos

class MoviesActivity : BaseActivity() {

    /**
     * Built in onCreate from the views looked up there; the final constructor argument 1 is passed
     * as-is.
     */
    lateinit var binding: ActivityAuthSetupBinding
    lateinit var adapter: VideoListAdapter
    /**
     * Set only when the intent extra "isfromwidget" is true; it suppresses the interstitial.
     */
    var fromWidget = false
    companion object {
        @JvmField
        var instance: MoviesActivity? = null

        /**
         * onCreate resets this to false; no code here sets it to true.
         */
        @JvmField
        var isVisible = false
    }
    lateinit var videoService: RetrofitServiceForVideos
    /**
     * Starts as movieInterestingLabel, the tab given highlight colours in onCreate.
     */
    lateinit var currentMovieTab: TextView
    /**
     * All four queries share one base URL and differ in limit, sort and length filter. This one
     * asks for 70 items sorted recent with shorter_than=10, while the others ask for 50 or 80
     * items with longer_than=50. %20 encodes a space.
     */
    val trailerUrl =ApiConstants.dailymotionApiBaseUrl + "videos?" +
            "search=movies%20trailer&limit=70&sort=recent&shorter_than=10"
    val recentMoviesUrl=ApiConstants.dailymotionApiBaseUrl + "videos?limit=50&search=movies&longer_than=50&sort=recent"
    val trendingMoviesUrl=ApiConstants.dailymotionApiBaseUrl + "videos?limit=50&search=movies&longer_than=50&sort=trending"
    val visitedMoviesUrl=ApiConstants.dailymotionApiBaseUrl + "videos?limit=80&search=movies&longer_than=50&sort=visited"
    /**
     * Holds the last URL given to loadTrendingData; empty only until the first load in onCreate.
     */
    var currentQuery: String = ""
    /**
     * Holds the single in-flight fetch, so a new load can cancel the old one.
     */
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the layout's views; the first missing one aborts with its resource name
        val view = layoutInflater.inflate(R.layout.activity_movies, null, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val textView1 = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131361954) ?: missingView(2131361954)
        val textView2 = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131361955) ?: missingView(2131361955)
        val textView3 = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131361956) ?: missingView(2131361956)
        val textView4 = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.textView4) ?: missingView(R.id.textView4)
        // The progress bar, card and shimmer layout looked up here are required but not kept.
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131361959) as ProgressBar? ?: missingView(2131361959)
        val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(view, 2131361960) ?: missingView(2131361960)
        val admobContainer = androidx.viewbinding.ViewBindings.findChildViewById<FrameLayout>(view, 2131362251) ?: missingView(2131362251)
        val backArrow = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.backArrow) ?: missingView(R.id.backArrow)
        val textView5 = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.labelText) ?: missingView(R.id.labelText)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362933) as CardView? ?: missingView(2131362933)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.shimmerLayout) as ShimmerFrameLayout? ?: missingView(R.id.shimmerLayout)
        val root = view as ConstraintLayout
        val nativeContainer = androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363741) ?: missingView(2131363741)
        val linearLayout = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, 2131363792) ?: missingView(2131363792)
        val swipeRefresh = androidx.viewbinding.ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipeRefresh) ?: missingView(R.id.swipeRefresh)
        val shimmer = androidx.viewbinding.ViewBindings.findChildViewById<ShimmerFrameLayout>(view, 2131364082) ?: missingView(2131364082)
        val scrollView = androidx.viewbinding.ViewBindings.findChildViewById<HorizontalScrollView>(view, 2131364187) ?: missingView(2131364187)
        // Arguments are positional and must follow the binding constructor's parameter order.
        binding=ActivityAuthSetupBinding(
            root, textView1, textView2, textView3,
            textView4, recyclerView, admobContainer, backArrow, textView5,
            nativeContainer, linearLayout, swipeRefresh, shimmer,
            scrollView, 1
        )
        setContentView(binding.root as ConstraintLayout)
        // Each newly created activity replaces the previous reference.
        instance = this
        isVisible = false
        // The null check guards the !! below; getBoolean returns false when the key is absent.
        if(intent.extras!=null){
            if(intent.extras!!.getBoolean("isfromwidget")){
                fromWidget = true
                try {
                    // Logging errors are swallowed so the screen still opens.
                    logEvent("Movies_Activity_from_widget")
                } catch (e: Exception) {

                }
            }

        }


        // Must exist before loadTrendingData is called below.
        videoService = VideoApiClient.createVideoService()

        currentMovieTab = binding.movieInterestingLabel

        (binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = true
        (binding.movieInterestingLabel as TextView).setTextColor(ContextCompat.getColor(this, R.color.mainColor))
        (binding.movieInterestingLabel as TextView).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red2))

        adapter = VideoListAdapter(this, this, 0)

        // Two columns per row.
        binding.movieTrendingRv.layoutManager = GridLayoutManager(this, 2)
        (binding.movieTrendingRv as RecyclerView).adapter = adapter
        (binding.slideUpMovie as TextView).setOnClickListener( MoviesTabClickListener(
            this, 0))
        (binding.movieInterestingLabel as TextView).setOnClickListener(MoviesTabClickListener(
            this, 1))
        (binding.movieLeastVisitedLabel as TextView).setOnClickListener(MoviesTabClickListener(
            this, 2))
        (binding.movieLeastTrendingLabel as TextView).setOnClickListener(MoviesTabClickListener(
            this, 3)
        )
        (binding.swipeRefresh as SwipeRefreshLayout).setOnRefreshListener(ScreenCallback(
            this, 1))
        (binding.movieLeastRecentLabel as TextView).setOnClickListener(MoviesTabClickListener(
            this, 4)
        )
        (binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = true
        // The first load uses visitedMoviesUrl while movieInterestingLabel is the tab shown as
        // selected.
        loadTrendingData(visitedMoviesUrl)

        try {
            logEvent("Movies_activity_oncreate")
        } catch (e: Exception) {
        }
        // A launch from the widget skips showMoviesInterstitialLater.
        if (!fromWidget) {
            // This scope is not tied to the activity, so onDestroy does not cancel it.
            CoroutineScope(Dispatchers.Main).launch {
                showMoviesInterstitialLater(
                    this@MoviesActivity
                )
            }
        }

        val nativeAdManager = NativeAdManager(this)

        // Uses the secondary native ad string and passes "movies" and 610 as-is.
        nativeAdManager.loadNativeAd(
            binding.nativeContainerMovies as ConstraintLayout,
            binding.admobNativeContainerMovies as FrameLayout,
            resources.getString(R.string.custom_native_secondary), "YOUR_AD_UNIT_ID",
            "movies", 610,
           EmptyUnitCallback,
            PairIgnoreCallback
        )
        (binding.movieTrendingRv as RecyclerView).addOnScrollListener(InfiniteScrollListener(this, 2))
        (binding.backArrow as AppCompatImageButton).setOnClickListener( MoviesTabClickListener(
            this, 5))
    }

    /**
     * Every load, initial or from a tab, goes through here, so the indicator state and job
     * handling stay the same for all queries.
     */
    fun loadTrendingData(url: String) {
        Log.i("data", "loadTrendingData: $url")
        // Recorded before the fetch starts, so other code can read which query is in flight.
        currentQuery = url
        (binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = true
        (binding.swipeRefresh as SwipeRefreshLayout).visibility = View.VISIBLE
        (binding.movieTrendingAnim as ShimmerFrameLayout).visibility = View.VISIBLE
        binding.movieTrendingAnim.startShimmer()

        // Cancelling first lets a new tab supersede a pending fetch, as far as fetchTrending
        // responds to cancellation.
        loadJob?.cancel()
        // Runs the network fetch off the main thread.
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            fetchTrending(
                this@MoviesActivity, url
            )
        }
    }

    override fun onDestroy() {
        // Stops any pending fetch for this activity.
        loadJob?.cancel()
        // The identity check keeps an older activity's destroy from clearing a newer one's
        // reference.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }
}
