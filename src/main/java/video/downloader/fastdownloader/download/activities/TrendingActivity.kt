/*
 * Shows a list of videos split into category tabs, with each tab tied to one fixed query URL.
 * onCreate builds the screen, logs how it was opened, and picks the starting tab from the stored
 * "TrendingTag" preference. It then marks that tab as selected and starts its load, and wires the
 * tab, refresh, scroll and button listeners. Unless opened from the widget it also runs
 * TrendingLoader, and it requests a native ad. loadTrendingData holds one load job at a time and
 * replaces it on each call; onDestroy cancels it. The companion carries the live instance plus a
 * flag and row index that onResume uses to redraw one row.
 */
package video.downloader.fastdownloader.download.activities

import listeners.InfiniteScrollListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.download.list.VideoListAdapter

import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback

import app.databinding.TrendingBinding

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import video.downloader.fastdownloader.download.api.VideoApiClient

import app.prefs.PreferenceStore

import app.handlers.BaseActivity
import app.handlers.CommonUtils
import app.handlers.ScreenCallback
import app.handlers.TrendingLoader
import app.handlers.TrendingTabClickListener
import app.handlers.trendingVideoLoadCoroutine

import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.api.ApiConstants
import video.downloader.fastdownloader.download.api.videoApi.RetrofitServiceForVideos

/**
 * The selection, loading and ad setup all happen in onCreate; after that, tabs and other listeners
 * change the view by calling back into this activity.
 */
class TrendingActivity : BaseActivity() {

    /**
     * Assigned in onCreate before anything reads it; reading any lateinit field here before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TrendingBinding
    /**
     * Holds the tab currently styled as selected; onCreate must assign it in every branch before
     * the colour and tint calls below use it.
     */
    lateinit var currentTrendingTab: TextView
    /**
     * Created in onCreate before the first loadTrendingData call, so the load coroutine always
     * finds an adapter attached to the list.
     */
    lateinit var myAdapterTrending: VideoListAdapter


    lateinit var videoApi: RetrofitServiceForVideos
    lateinit var sharedPref: PreferenceStore
    /**
     * Set only from the "isfromwidget" launch extra; when true, onCreate skips the TrendingLoader
     * run.
     */
    var isFromWidget: Boolean = false
    /**
     * Starts as allVideosUrl and then tracks the URL of the most recent loadTrendingData call, so
     * it names the category last requested rather than one that finished loading.
     */
    var currentUrl: String = ""
    /**
     * Only the job started by loadTrendingData is kept here, which lets the next load or onDestroy
     * cancel it.
     */
    private var loadJob: Job? = null
    /**
     * Every category URL asks for limit=100 from ApiConstants.dailymotionApiBaseUrl; most add
     * sort=recent, some add a channel or family_filter=true, and multi-word searches use %20 for
     * the space.
     */
    val allVideosUrl = ApiConstants.dailymotionApiBaseUrl + "videos?limit=100"
    val sportsUrl = ApiConstants.dailymotionApiBaseUrl + "videos?channel=sport&limit=100&sort=recent"
    val musicUrl = ApiConstants.dailymotionApiBaseUrl + "videos?search=songs&limit=100&sort=recent"
    val autoUrl = ApiConstants.dailymotionApiBaseUrl + "videos?channel=auto&limit=100&sort=recent"
    val newsUrl = ApiConstants.dailymotionApiBaseUrl + "videos?search=news&limit=100&sort=recent"
    val foodUrl = ApiConstants.dailymotionApiBaseUrl + "videos?limit=100&search=cooking&sort=recent"
    val bollywoodUrl = ApiConstants.dailymotionApiBaseUrl + "videos?search=bollywood&limit=100&sort=recent"
    val stockUrl = ApiConstants.dailymotionApiBaseUrl + "videos?search=StockMarket&limit=100&sort=recent"
    val tvUrl = ApiConstants.dailymotionApiBaseUrl + "videos?search=tv%20drama&limit=100&sort=recent"
    val techUrl = ApiConstants.dailymotionApiBaseUrl + "videos?search=futureTech&limit=100&sort=recent"
    val comedyUrl = ApiConstants.dailymotionApiBaseUrl + "videos?limit=100&search=funny&sort=recent"
    /**
     * Same pattern as the others, with family_filter=true added to the query.
     */
    val fashionUrl =
        ApiConstants.dailymotionApiBaseUrl + "videos?search=fashion&limit=100&sort=recent&family_filter=true"
    val danceUrl =
        ApiConstants.dailymotionApiBaseUrl + "videos?search=dancevideo&limit=100&family_filter=true&sort=recent"
    val gamingUrl = ApiConstants.dailymotionApiBaseUrl + "videos?limit=100&search=videogames&sort=recent"
    val hotUrl = ApiConstants.dailymotionApiBaseUrl + "videos?search=religious%20Video&limit=100&sort=recent"
    val trailersUrl = ApiConstants.dailymotionApiBaseUrl + "videos?search=moviestrailer&limit=100&sort=recent"
    val moviesUrl = ApiConstants.dailymotionApiBaseUrl + "videos?limit=100&search=fullmovies&sort=recent"
    val sceneUrl =
        ApiConstants.dailymotionApiBaseUrl + "videos?limit=100&search=Scene&family_filter=true&sort=recent"
    val artUrl =
        ApiConstants.dailymotionApiBaseUrl + "videos?channel=music&limit=100&search=Artwork&family_filter=true"
    val techReviewsUrl =
        ApiConstants.dailymotionApiBaseUrl + "videos?limit=100&search=unboxingreviews&sort=recent"
    val asmrUrl =
        ApiConstants.dailymotionApiBaseUrl + "videos?channel=music&limit=100&search=ASMR&family_filter=true"
    val unboxingUrl = ApiConstants.dailymotionApiBaseUrl + "videos?limit=100&search=unboxing&sort=recent"
    val infotainmentUrl =
        ApiConstants.dailymotionApiBaseUrl + "videos?channel=music&limit=100&search=Infotainment&family_filter=true"
    val travelUrl = ApiConstants.dailymotionApiBaseUrl + "videos?search=TravelVlog&limit=100&sort=recent"

    /**
     * Order matters: the binding and adapter must exist before the first load, and
     * currentTrendingTab must be chosen before it is styled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TrendingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Publishes this activity through the companion; each onCreate overwrites it and nothing
        // here clears it.
        instance = this
        isRunning = false
        sharedPref = PreferenceStore(this)
        currentUrl = allVideosUrl
        videoApi = VideoApiClient.createVideoService()
        // Both flags default to false when their key is missing, so a plain launch logs neither
        // event; the two checks are independent and can both fire.
        intent.extras?.let {
            val isFromWidget11 = it.getBoolean("isfromwidget", false)
            val isfromnot = it.getBoolean("infromalram", false)
            if (isFromWidget11) {
                isFromWidget = true
                // The event log is wrapped so an exception from logging cannot abort onCreate.
                try {
                    logEvent("Trending_Activity_from_widget")
                } catch (e: Exception) {
                }
            }
            if (isfromnot) {
                try {
                    logEvent("Trending_Activity_from_Second_day_alaram")

                } catch (e: Exception) {
                }
            }
        }
        logEvent("trending_activity_oncreate")
        binding.recyclerViewTrending.layoutManager = LinearLayoutManager(this)
        myAdapterTrending = VideoListAdapter(this, this, 1)
        binding.recyclerViewTrending.adapter = myAdapterTrending
        // Whatever the preference returns is turned into text, so a value that matches no case
        // below ends up on the All tab through the else branch.
        val trendingTag: String? = sharedPref.getString("TrendingTag").toString()
        // An empty tag and an unknown tag both end up on the All tab with the same styling; only
        // non-empty text reaches the when.
        if (trendingTag != "") {
            // Matching ignores case, so "SPORTS" and "Sports" both select the Sports tab;
            // multi-word tags must match exactly, as in "tech reviews" with its space, and "game"
            // selects the gaming tab.
            when {
                trendingTag.equals("sports", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideoSportsTag
                    loadTrendingData(sportsUrl)
                }

                trendingTag.equals("music", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideomusicTag
                    loadTrendingData(musicUrl)
                }

                trendingTag.equals("auto", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideoautoTag
                    loadTrendingData(autoUrl)
                }

                trendingTag.equals("news", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideoNewsTag
                    loadTrendingData(newsUrl)
                }

                trendingTag.equals("food", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideoFoodTag
                    loadTrendingData(foodUrl)
                }

                trendingTag.equals("bollywood", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideobollyTag
                    loadTrendingData(bollywoodUrl)
                }

                trendingTag.equals("tv", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideotvTag
                    loadTrendingData(tvUrl)
                }

                trendingTag.equals("stock", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideostockTag
                    loadTrendingData(stockUrl)
                }

                trendingTag.equals("tech", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideotechTag
                    loadTrendingData(techUrl)
                }

                trendingTag.equals("comedy", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideocomedyTag
                    loadTrendingData(comedyUrl)
                }

                trendingTag.equals("fashion", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideofashionTag
                    loadTrendingData(fashionUrl)
                }

                trendingTag.equals("dance", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideodanceTag
                    loadTrendingData(danceUrl)
                }

                trendingTag.equals("game", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideogamingTag
                    loadTrendingData(gamingUrl)
                }

                trendingTag.equals("hot", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideohotTag
                    loadTrendingData(hotUrl)
                }

                trendingTag.equals("trailers", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideoTrailerTag
                    loadTrendingData(trailersUrl)
                }

                trendingTag.equals("movies", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideoMoviesTag
                    loadTrendingData(moviesUrl)
                }

                trendingTag.equals("scene", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideoSceneTag
                    loadTrendingData(sceneUrl)
                }

                trendingTag.equals("art", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideoArtWorkTag
                    loadTrendingData(artUrl)
                }

                trendingTag.equals("tech reviews", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideoTechReviewsTag
                    loadTrendingData(techReviewsUrl)
                }

                trendingTag.equals("asmr", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideoASMRTag
                    loadTrendingData(asmrUrl)
                }

                trendingTag.equals("unboxing", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideoUnboxingTag
                    loadTrendingData(unboxingUrl)
                }

                trendingTag.equals("infotainment", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideoInfotainmentTag
                    loadTrendingData(infotainmentUrl)
                }

                trendingTag.equals("travel", ignoreCase = true) -> {
                    currentTrendingTab = binding.VideoTravelTag
                    loadTrendingData(travelUrl)
                }
                else -> {
                    currentTrendingTab = binding.VideoAllTag
                    loadTrendingData(allVideosUrl)
                }
            }
            // Only the chosen tab is recoloured and tinted here; every other tab keeps the look it
            // was given in the layout.
            currentTrendingTab.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )

            CommonUtils.setBackgroundTintFromRes(
                this,
                R.color.trendingtabselected,
                currentTrendingTab
            )
        } else {
            currentTrendingTab = binding.VideoAllTag
            loadTrendingData(allVideosUrl)
            currentTrendingTab.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            CommonUtils.setBackgroundTintFromRes(
                this,
                R.color.trendingtabselected,
                currentTrendingTab
            )
        }
        // Twenty-seven listeners are built with indexes 0 to 26, and the index is the only thing
        // that tells them apart. The views get them in a different order from the tag list: Comedy
        // gets 0, Sports gets 10 and All gets 26, so changing a view's index changes which
        // listener instance it triggers.
        val tabClickListener = TrendingTabClickListener(this, 0)
        val tabClickListener1 = TrendingTabClickListener(this, 1)
        val tabClickListener2 = TrendingTabClickListener(this, 2)
        val tabClickListener3 = TrendingTabClickListener(this, 3)
        val tabClickListener4 = TrendingTabClickListener(this, 4)
        val tabClickListener5 = TrendingTabClickListener(this, 5)
        val tabClickListener6 = TrendingTabClickListener(this, 6)
        val tabClickListener7 = TrendingTabClickListener(this, 7)
        val tabClickListener8 = TrendingTabClickListener(this, 8)
        val tabClickListener9 = TrendingTabClickListener(this, 9)
        val tabClickListener10 = TrendingTabClickListener(this, 10)
        val tabClickListener11 = TrendingTabClickListener(this, 11)
        val tabClickListener12 = TrendingTabClickListener(this, 12)
        val tabClickListener13 = TrendingTabClickListener(this, 13)
        val tabClickListener14 = TrendingTabClickListener(this, 14)
        val tabClickListener15 = TrendingTabClickListener(this, 15)
        val tabClickListener16 = TrendingTabClickListener(this, 16)
        val tabClickListener17 = TrendingTabClickListener(this, 17)
        val tabClickListener18 = TrendingTabClickListener(this, 18)
        val tabClickListener19 = TrendingTabClickListener(this, 19)
        val tabClickListener20 = TrendingTabClickListener(this, 20)
        val tabClickListener21 = TrendingTabClickListener(this, 21)
        val tabClickListener22 = TrendingTabClickListener(this, 22)
        val tabClickListener23 = TrendingTabClickListener(this, 23)
        val tabClickListener24 = TrendingTabClickListener(this, 24)
        val tabClickListener25 = TrendingTabClickListener(this, 25)
        val tabClickListener26 = TrendingTabClickListener(this, 26)
        binding.VideoAllTag.setOnClickListener(tabClickListener26)
        binding.VideoSportsTag.setOnClickListener(tabClickListener10)
        binding.VideomusicTag.setOnClickListener(tabClickListener15)
        binding.VideoautoTag.setOnClickListener(tabClickListener16)
        binding.VideoNewsTag.setOnClickListener(tabClickListener17)
        binding.VideoFoodTag.setOnClickListener(tabClickListener18)
        binding.VideobollyTag.setOnClickListener(tabClickListener19)
        binding.VideotvTag.setOnClickListener(tabClickListener20)
        binding.VideostockTag.setOnClickListener(tabClickListener21)
        binding.VideotechTag.setOnClickListener(tabClickListener22)
        binding.VideocomedyTag.setOnClickListener(tabClickListener)
        binding.VideofashionTag.setOnClickListener(tabClickListener1)
        binding.VideodanceTag.setOnClickListener(tabClickListener2)
        binding.VideogamingTag.setOnClickListener(tabClickListener3)
        binding.VideohotTag.setOnClickListener(tabClickListener4)
        binding.VideoTrailerTag.setOnClickListener(tabClickListener5)
        binding.VideoMoviesTag.setOnClickListener(tabClickListener6)
        binding.VideoSceneTag.setOnClickListener(tabClickListener7)
        binding.VideoArtWorkTag.setOnClickListener(tabClickListener8)
        binding.VideoTechReviewsTag.setOnClickListener(tabClickListener9)
        binding.VideoASMRTag.setOnClickListener(tabClickListener11)
        binding.VideoUnboxingTag.setOnClickListener(tabClickListener12)
        binding.VideoInfotainmentTag.setOnClickListener(tabClickListener13)
        binding.VideoTravelTag.setOnClickListener(tabClickListener14)
        // Pull-to-refresh, the button, the image button, the text view and infinite scrolling all
        // route back through helpers built with this activity.
        binding.swipeRefreshTrending.setOnRefreshListener(ScreenCallback(this,5))
        binding.buttonTrending.setOnClickListener(tabClickListener23)
        binding.recyclerViewTrending.addOnScrollListener(InfiniteScrollListener(this,3))
        binding.imageButtonTrending.setOnClickListener(tabClickListener24)
        binding.textViewTrending.setOnClickListener(tabClickListener25)
        // When opened from the widget this extra loader is skipped. Otherwise TrendingLoader runs
        // on the IO dispatcher and receives the launched coroutine's scope as its argument.
        if (!isFromWidget) {
                CoroutineScope(Dispatchers.IO).launch {
                    TrendingLoader(this@TrendingActivity).invoke(this) }
        }
        // The native ad gets two containers, its title from a string resource, the "trending"
        // placement name and the shared callback instances; no part of the ad result feeds back
        // into this activity here.
        val nativeAdManager = NativeAdManager(this)
        val nativeContainer = binding.nativeContainerTrending
        val admobContainer = binding.admobNativeContainerTrending
        val title = resources.getString(R.string.trending_files_List_Native_Advance_Id)
        val nativeId = "YOUR_NATIVE_AD_UNIT_ID"
        nativeAdManager.loadNativeAd(
            nativeContainer,
            admobContainer,
            title,
            nativeId,
            "trending",
            520,
            EmptyUnitCallback.instance,
            PairIgnoreCallback.instance
        )
        return
    }

    /**
     * After the activity returns to the foreground, a pending refresh redraws just the row at
     * savedPosition instead of the whole list.
     */
    override fun onResume() {
        super.onResume()
        // Any exception from the adapter is swallowed, so a bad refresh never stops onResume from
        // finishing.
        try {
            if (pendingRefresh) {
                // The index must lie in [0, size). For example, with 5 items savedPosition 5 is
                // skipped and savedPosition 4 is redrawn; an empty list skips it too.
                if (!myAdapterTrending.items.isEmpty() && savedPosition < myAdapterTrending.items.size && savedPosition >= 0) {
                    myAdapterTrending.notifyItemChanged(savedPosition)
                }
                // Both values are reset whether or not the row was redrawn, so an out-of-range
                // index is simply dropped.
                pendingRefresh = false
                savedPosition = 0
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Cancelling before super.onDestroy stops the current load job from starting further work
     * against an activity that is being torn down.
     */
    override fun onDestroy() {
        loadJob?.cancel()
        super.onDestroy()
    }

    /**
     * Shows the refresh spinner and shimmer, then swaps out any running load for a new one;
     * nothing in this method stops the indicators again.
     */
    fun loadTrendingData(url: String) {
        Log.i("data", "loadTrendingData: " + url)
        // Recorded before the job starts, so a quick second call leaves currentUrl on the second
        // URL even if the first load has not finished.
        currentUrl = url
        binding.swipeRefreshTrending.isRefreshing = true
        binding.swipeRefreshTrending.visibility = View.VISIBLE
        binding.shimmerTrending.startShimmer()
        binding.shimmerTrending.visibility = View.VISIBLE
        // Cancelling the earlier job first keeps a single load running from this method. For
        // example, a tap on Music while Sports is loading cancels the Sports job and starts one
        // for musicUrl.
        loadJob?.cancel()
        // The job runs on the IO dispatcher, away from the main thread; the view changes above run
        // on the calling thread before the launch.
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            trendingVideoLoadCoroutine(this@TrendingActivity, url)
        }
    }

    companion object {
        /**
         * Refers to the activity from the latest onCreate; using it before any onCreate has run
         * throws UninitializedPropertyAccessException.
         */
        lateinit var instance: TrendingActivity
        /**
         * onCreate always sets this to false; nothing in this class sets it to true.
         */
        var isRunning = false
        var savedPosition: Int = 0 // To store the index of reloaded video

        /**
         * When true, the next onResume redraws the row at savedPosition and then clears both
         * values back to false and 0.
         */
        var pendingRefresh: Boolean = false
    }
}
