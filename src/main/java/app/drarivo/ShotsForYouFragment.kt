/*
 * Drives a vertical pager of short videos: onViewCreated wires up the views and starts a fetch,
 * and showVideos turns the videos list into one ShotsItemFragment page per item on the main
 * thread. isDataLoaded is set to true only by loadData, just before a request starts, and many
 * paths clear it; while it is true, loadData skips new requests. Selecting the last page clears
 * videos and requests the next batch. The static loadCallback lets other code start loadData on
 * the instance whose view was created most recently.
 */
package app.drarivo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import video.downloader.fastdownloader.download.api.ApiClient
import app.binding.SortDialogBinding
import app.compare.AppUtils
import app.config2.AppConfig
import app.download.list.TabPagerAdapter
import app.network.NetworkUtils
import app.prefs.PreferenceStore
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.api.drarivo.RetrofitServicesForDrariVo
import video.downloader.fastdownloader.download.customviews.VerticalViewPager
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVoData
import video.downloader.fastdownloader.download.R

class ShotsForYouFragment : Fragment() {

    /**
     * Set to true only by loadData, just before it starts a request. showVideos, retry, page
     * changes and onViewCreated reset it, and while it is true loadData returns at once.
     */
    var isDataLoaded = false
    lateinit var binding: SortDialogBinding
    lateinit var pageAdapter: TabPagerAdapter
    var apiService: RetrofitServicesForDrariVo? = null
    /**
     * Items of the current batch. showVideos builds one page for each entry, and the list is
     * cleared before each new load and when the last page is reached.
     */
    val videos = ArrayList<DrariVoData>()
    /**
     * Assigned in onViewCreated when an activity is attached. When it is null, showVideos reads
     * the scroll-hint flag from shared preferences instead.
     */
    var remoteConfig: PreferenceStore? = null
    /**
     * The callback this instance put into loadCallback, kept so onDestroyView can tell whether the
     * static one still belongs to this instance.
     */
    private var ownLoadCallback: (() -> Unit)? = null

    companion object {
        /**
         * Starts as a no-op, and each onViewCreated replaces it, so calling it always loads into
         * the most recently created view. It returns to a no-op when that view is destroyed.
         */
        var loadCallback: () -> Unit = {}
        /**
         * Needs binding from onCreateView and pageAdapter from onViewCreated. With no activity it
         * returns at once. With no binding it returns after clearing isDataLoaded, so a later
         * loadData is not blocked.
         */
        suspend fun showVideos(videoFragment: ShotsForYouFragment) {
            val activity = videoFragment.activity ?: return
            if (!videoFragment::binding.isInitialized) {
                videoFragment.isDataLoaded = false
                return
            }

            val config = AppConfig // reuse singleton reference

            // Every third video becomes an ad slot
            if (config.adsEnabled && !NetworkUtils.isOnline(activity)) {
                // This runs only when ads are enabled and the device is offline. With seven
                // videos, 1-based positions 3 and 6 (indices 2 and 5) get isAd set, and flags that
                // are already set stay set.
                for ((index, video) in videoFragment.videos.withIndex()) {
                    val arrayListIndex = index + 1
                    if (arrayListIndex % 3 == 0) {
                        video.isAd = true
                    }
                }
            }

            // All view and adapter changes happen on the main thread, and isDataLoaded is cleared
            // here before the pages are rebuilt.
            withContext(Dispatchers.Main) {
                videoFragment.binding.shimmerLayout.visibility = View.GONE
                videoFragment.binding.loadingLayout.visibility = View.GONE
                videoFragment.binding.shimmerLayout.stopShimmer()
                videoFragment.isDataLoaded = false
                videoFragment.binding.swipeRefresh.isRefreshing = false
                videoFragment.binding.pager.visibility = View.VISIBLE

                if (videoFragment.videos.isNotEmpty()) {
                    videoFragment.binding.pager.visibility = View.VISIBLE
                    videoFragment.binding.emptyLayout.visibility = View.GONE

                    // Old pages and titles are removed first, so the adapter ends with exactly one
                    // page per current video instead of adding to the previous batch.
                    with(videoFragment.pageAdapter) {
                        fragments.clear()
                        titles.clear()
                        // Iterates a copy, so a clear of videos elsewhere while pages are being
                        // built does not change this loop.
                        val clone = ArrayList<DrariVoData>()
                        clone.clear()
                        clone.addAll(videoFragment.videos)

                        for (video in clone) {
                            val fragmentItem = ShotsItemFragment().apply {
                                videoItem = video
                            }
                            addFragment(fragmentItem, "")
                        }
                    }

                    // Keeps one page on each side of the current one alive.
                    videoFragment.binding.pager.offscreenPageLimit = 1
                    videoFragment.binding.pager.adapter = videoFragment.pageAdapter
                    // The pager's own view state is not saved or restored.
                    videoFragment.binding.pager.isSaveEnabled = false

                    val utils = AppUtils
                    // On tablets only, the scroll hint plays when the scrollForYouAnimation flag
                    // is false. The flag is read from remoteConfig, or, if that is null, from the
                    // DownloaderSharedPref file with false as the default.
                    if (utils.isTablet(activity)) {
                        val remote = videoFragment.remoteConfig
                        if (remote != null) {

                            if (!remote.getBoolean("scrollForYouAnimation")) {
                                utils.setViewVisible(videoFragment.binding.scrollAnimation, true)
                                videoFragment.binding.scrollAnimation.playAnimation()
                            }
                        }
                        else {
                            val prefs = activity.getSharedPreferences("DownloaderSharedPref", 0)
                            prefs.edit()
                            if (!prefs.getBoolean("scrollForYouAnimation", false)) {
                                utils.setViewVisible(videoFragment.binding.scrollAnimation, true)
                                videoFragment.binding.scrollAnimation.playAnimation()
                            }
                        }
                    }

                    // Launched as a separate coroutine on the main thread, so it runs after this
                    // block has set the adapter.
                    CoroutineScope(Dispatchers.Main).launch { delayedViewPagerSetup(videoFragment) }
                } else {
                    // With no videos, playback of the current page is paused before the pager is
                    // hidden and the empty view is shown.
                    videoFragment.pauseOrPlayCurrent(false)
                    videoFragment.binding.pager.visibility = View.GONE
                    videoFragment.binding.emptyLayout.visibility = View.VISIBLE
                }
            }
        }

    }


    /**
     * Each lookup runs only if the previous one found its view. The binding is set and its root
     * returned only when all seven views exist; otherwise control falls through to the throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_shots_for_you, null, false)
        // Tracks the id of the view being looked up, so a missing one can be reported
        var missingId = R.id.emptyLayout
        val emptyLayout = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, R.id.emptyLayout)
        if (emptyLayout != null) {
            missingId = R.id.scrollAnimation
            val scrollAnimation = androidx.viewbinding.ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.scrollAnimation)
            if (scrollAnimation != null) {
                missingId = 2131364080
                val shimmerLayout = androidx.viewbinding.ViewBindings.findChildViewById<ShimmerFrameLayout>(view, 2131364080)
                if (shimmerLayout != null) {
                    missingId = R.id.loadingLayout
                    val loadingLayout = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, R.id.loadingLayout)
                    if (loadingLayout != null) {
                        missingId = 2131364090
                        val swipeRefresh = androidx.viewbinding.ViewBindings.findChildViewById<SwipeRefreshLayout>(view, 2131364090)
                        if (swipeRefresh != null) {
                            missingId = R.id.retryText
                            val retryText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.retryText)
                            if (retryText != null) {
                                missingId = 2131364502
                                val pager = androidx.viewbinding.ViewBindings.findChildViewById<VerticalViewPager>(view, 2131364502)
                                if (pager != null) {
                                    // The inflated root must be a ConstraintLayout, as the cast
                                    // requires.
                                    binding = SortDialogBinding(view as ConstraintLayout, emptyLayout, scrollAnimation,
                                        shimmerLayout, loadingLayout, swipeRefresh, retryText, pager, 4)
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onPause() {
        super.onPause()
        // Pauses the page currently shown in the pager, but only once both pageAdapter and binding
        // exist. That page is cast to ShotsItemFragment.
        if (this::pageAdapter.isInitialized && this::binding.isInitialized) {
            val fragment = pageAdapter.getFragment(binding.pager.currentItem) as ShotsItemFragment
            fragment.pausePlayer()
        }
    }

    override fun onDestroyView() {
        // This is an identity check: if a newer instance has already installed its own callback,
        // that one is left in place and only this instance's reference is dropped.
        if (loadCallback === ownLoadCallback) {
            loadCallback = {}
        }
        ownLoadCallback = null
        super.onDestroyView()
    }

    /**
     * Runs after onCreateView, so binding is ready. pageAdapter is created here, before any load
     * can reach showVideos.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            val prefs = PreferenceStore(it)
            remoteConfig = prefs
            (it as MainActivity).apply {
                logEvent("Shots_for_you_frag_oncreate")
                logScreenView("ShotsForYouFragment")
            }
        }
        // Each call launches loadData on the main thread.
        val callback: () -> Unit = { CoroutineScope(Dispatchers.Main).launch { loadData() } }
        ownLoadCallback = callback
        loadCallback = callback
        isDataLoaded = false

        apiService = ApiClient.createDrariVoService()
        pageAdapter = TabPagerAdapter(childFragmentManager, 0)
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.loadingLayout.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmer()


        // The first fetch starts on a background thread once the loading views are visible.
        CoroutineScope(Dispatchers.IO).launch { refreshTrendingSuspend(this@ShotsForYouFragment) }

        binding.swipeRefresh.setOnRefreshListener {

            CoroutineScope(Dispatchers.Main).launch { refreshTrendingAlt(this@ShotsForYouFragment) }
        }


        binding.pager.setOnPageChangeListener(object : VerticalViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Handle the scroll position change here
            }

            override fun onPageSelected(position: Int) {
                // Handle the selected page change here

                try {
                    // This is the index of the last page. For example, with 10 pages, selecting
                    // position 9 clears videos and requests the next batch, while any other
                    // position only clears isDataLoaded. Exceptions in this block are caught and
                    // dropped.
                    val child = pageAdapter.fragments.size - 1
                    if (child == position) {
                        videos.clear()
                        isDataLoaded = false

                        if (apiService != null) {
                            CoroutineScope(Dispatchers.IO).launch { loadTrendingDataRequest(this@ShotsForYouFragment) }
                        }
                    } else {
                        isDataLoaded = false

                    }
                } catch (e: Exception) {

                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Handle the scroll state change here
            }
        })

        // Retry brings back the loading views, hides the empty view and fetches again, but only if
        // apiService was created.
        binding.retryText.setOnClickListener {
            binding.shimmerLayout.visibility = View.VISIBLE
            binding.loadingLayout.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE
            isDataLoaded = false

            if (apiService != null) {
                CoroutineScope(Dispatchers.Main).launch { refreshTrendingSuspend(this@ShotsForYouFragment) }
            }
        }

    }

    /**
     * Returns at once while a load is in flight or before the view exists. Otherwise it shows
     * placeholders on the main thread, empties videos, marks the load as started and launches the
     * request on a background thread.
     */
    suspend fun loadData() {
        Log.i("saveTRR", "loadData: shjvcdhjsb c")
        if (isDataLoaded) return

        if (!this::binding.isInitialized) {
            isDataLoaded = false
            return
        }

        withContext(Dispatchers.Main) { showShimmerPlaceholders(this@ShotsForYouFragment) }
        videos.clear()
        isDataLoaded = true

        if (apiService != null) {
            CoroutineScope(Dispatchers.IO).launch { loadTrendingDataRequest(this@ShotsForYouFragment) }
        }
    }


    /**
     * Does nothing before pageAdapter and binding exist. Resuming happens only while the pager is
     * visible, but pausing happens regardless; both act on the page at the pager's current index.
     */
    fun pauseOrPlayCurrent(isPlay: Boolean) {
        if (!this::pageAdapter.isInitialized || !this::binding.isInitialized) return

        Log.i("srufydzbhjvc", "pausePlayCurrent: $isPlay")
        if (isPlay) {
            if (binding.pager.visibility == View.VISIBLE) {
                Log.i("srufydzbhjvc", "pausePlayCurrent: visible")
                val current = pageAdapter.getFragment(binding.pager.currentItem) as ShotsItemFragment
                current.resumePlayer()
            }
        } else {
            val current = pageAdapter.getFragment(binding.pager.currentItem) as ShotsItemFragment
            current.pausePlayer()
        }
    }


}
