/*
 * Plays a vertically paged video list full screen. onCreate inflates the layout into a
 * BindingHolder, draws under a transparent status bar, shows a shimmer and starts
 * initializeHotVideoPlayer on IO. It then wires swipe-to-refresh and page changes, and can show a
 * loading dialog and an interstitial. Other screens set up the shared state in the companion
 * before opening this screen: the cached list, start index, tag, and the show-all and interstitial
 * flags, which several alias names also reach. reloadVideos uses isLoading to block overlapping
 * loads. fetchVideos posts the list update to the main thread. onPause and onResume pause or
 * restart playback in the current page's fragment.
 */
package video.downloader.fastdownloader.download.activities

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ads.InterstitialLoadCallback
import ads.InterstitialManager
import ads.InterstitialTimer
import app.download.list.TabPagerAdapter
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVoData as Video
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.config2.AppConfig
import video.downloader.fastdownloader.download.api.ApiClient
import app.model.BindingHolder
import app.ads2.TypedDelegate
import app.handlers.BaseActivity
import app.handlers.HotVideoListUpdater
import app.handlers.initializeHotVideoPlayer
import app.handlers.loadDrariVo
import app.handlers.ScreenCallback
import app.handlers.SettingCallback
import app.handlers.ShowHotVideoShimmerTask
import app.coroutine.CoroutineLauncher
import app.data.CursorQueryHelper as CursorHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.NetworkUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.api.drarivo.RetrofitServicesForDrariVo
import video.downloader.fastdownloader.download.customviews.VerticalViewPager
import download.prompts.HotItemFragment as HotVideoItemFragment

class HotVideoPlayer : BaseActivity() {
    /**
     * Slots in constructor order: first is the ad container, second the VerticalViewPager, third
     * the shimmer, fourth the SwipeRefreshLayout. reloadVideos, fetchVideos, onPause and onResume
     * check that it is initialized before using it.
     */
    lateinit var binding: BindingHolder
    lateinit var pageAdapter: TabPagerAdapter
    /**
     * Set true when reloadVideos starts a load; while it is true, reloadVideos returns at once.
     * fetchVideos clears it when the binding is not ready.
     */
    var isLoading: Boolean = false
    val currentItems = ArrayList<Video>()



    lateinit var drariVoService: RetrofitServicesForDrariVo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the player layout and resolve its required child views
        val view = getLayoutInflater().inflate(R.layout.activity_hot_video_player, null, false)
        val adContainer = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, R.id.adContainer)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.adContainer))
        val pager = androidx.viewbinding.ViewBindings.findChildViewById<VerticalViewPager>(view, R.id.pager)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pager))
        val rootLayout = view as ConstraintLayout
        val shimmer = androidx.viewbinding.ViewBindings.findChildViewById<ShimmerFrameLayout>(view, 2131364080)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364080))
        val swipeRefresh = androidx.viewbinding.ViewBindings.findChildViewById<SwipeRefreshLayout>(view, 2131364090)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364090))
        binding = BindingHolder(rootLayout, adContainer, pager, shimmer, swipeRefresh, 2)
        setContentView(binding.root as ConstraintLayout)
        logEvent("Hot_video_player_activity_oncreate")

        // Clearing the translucent flag and allowing system bar backgrounds is what lets the
        // transparent status bar and black navigation bar colours below take effect.
        val window = getWindow()
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        val decorView = window.getDecorView()
        // With layout-fullscreen, the content extends under the status bar.
        val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.setSystemUiVisibility(uiOptions)

        window.setNavigationBarColor(Color.BLACK)
        window.setStatusBarColor(Color.TRANSPARENT)




        // Resets the per-instance load state before the first load starts.
        isLoading = false
        currentItems.clear()
        drariVoService = ApiClient.createDrariVoService()
        val supportFragmentManager = supportFragmentManager
        pageAdapter = TabPagerAdapter(supportFragmentManager)

        (binding.third as ShimmerFrameLayout).visibility = View.VISIBLE
        (binding.third as ShimmerFrameLayout).startShimmer()

        // Launched in a new scope rather than one tied to this activity, so finishing the activity
        // does not cancel it.
        CoroutineScope(Dispatchers.IO).launch { initializeHotVideoPlayer(this@HotVideoPlayer) }


        (binding.fourth as SwipeRefreshLayout).setOnRefreshListener(ScreenCallback(this, 0))


        (binding.second as VerticalViewPager).setOnPageChangeListener(TypedDelegate(this, 26))


        // Runs only when the opener set showInterstitialAd. Every path that skips the ad sets
        // MainActivity.isInitialized to false and invokes dismissCallback with true.
        if(showInterstitialAd){
            val stringA = getResources().getString(R.string.interstitial_ad_unit)
            val dismissCallback: SettingCallback = SettingCallback.resetMainFlag

            if(AppConfig.adsEnabled){
                if(!NetworkUtils.isAdFree( this)){

                    Log.i("AppOpenManager", "loadAndShowInterstitial: ad show time ${ InterstitialManager.secondsSince(AppConfig.lastAdShownTime)} " )



                    // All three checks must pass. For example, with an interval of 30, the last ad
                    // 45 seconds ago and the last app-open ad 10 seconds ago, the ad path runs; an
                    // app-open ad 5 seconds ago skips it.
                    if (InterstitialManager.hasNetwork( this)
                        && InterstitialManager.secondsSince(AppConfig.lastAdShownTime) > AppConfig.interstitialInterval
                        && InterstitialManager.secondsSince(AppConfig.lastAppOpenAdTime) > 8) {


                        Log.i("interstitial_manager_ad_log", "loadAndShowInterstitial: function start ")

                        // The dialog is stored in the shared CursorHelper.loadingDialog field, not
                        // a local. It cannot be dismissed by the back key or by touching outside.
                        val loadingView = LayoutInflater.from(this).inflate(
                            R.layout.alertdialoglayout, null)
                        CursorHelper.loadingDialog = AlertDialog.Builder(this)
                            .create()
                            .apply {
                                setView(loadingView)
                            }
                        CursorHelper.loadingDialog?.setCancelable(false)
                        CursorHelper.loadingDialog?.setCanceledOnTouchOutside(false)
                        val layoutParams = WindowManager.LayoutParams()
                        // Copies the dialog's current window attributes, then widens them to fill
                        // the screen. They are applied after the background is made transparent.
                        layoutParams.copyFrom(CursorHelper.loadingDialog?.getWindow()?.getAttributes())
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT


                        CursorHelper.loadingDialog?.getWindow()?.let { window ->
                            window.setBackgroundDrawable(
                                android.graphics.drawable.ColorDrawable(0)
                            )
                        }
                        CursorHelper.loadingDialog?.getWindow()?.setAttributes(layoutParams)


                        // The dialog is shown only if it is not already showing. Any exception is
                        // swallowed, so a failed show does not stop the timer and ad load below.
                        try {
                            if (CursorHelper.loadingDialog != null && !(CursorHelper.loadingDialog!!.isShowing()))
                                CursorHelper.loadingDialog?.show()
                        } catch (e: Exception) {
                        }


                        // True only on this path where the ad is attempted; every skip path sets
                        // it to false.
                        MainActivity.isInitialized = true


                        Log.i("interstitial_manager_ad_log", "loadAndShowInterstitial: intertitial wait time ${AppConfig.interstitialWaitTime.toLong()} ${AppConfig.interstitialWaitTime.toLong()}" )
                        // The timer gets the same dismissCallback and the configured wait time. It
                        // is kept in InterstitialManager.lastConfig and started only after the
                        // load below has been requested.
                        InterstitialManager.lastConfig = InterstitialTimer(this, dismissCallback, AppConfig.interstitialWaitTime.toLong())


                        // Load ad if not already loaded
                        if (InterstitialManager.ad == null) {
                            Log.i("interstitial_manager_ad_log", "loadAndShowInterstitial: Ad Loading start" )
                            InterstitialManager.loading = true
                            InterstitialAd.load(
                                this,
                                stringA,
                                AdRequest.Builder().build(),
                                InterstitialLoadCallback(dismissCallback, 0)
                            )
                        }
                        InterstitialManager.lastConfig?.start()
                    }
                    else {
                        MainActivity.isInitialized = false
                        Log.i("interstitial_manager_ad_log", "loadAndShowInterstitial: function else part")
                        dismissCallback.invoke(true) }
                }
                else{ MainActivity.isInitialized = false

                    dismissCallback.invoke(true) }
            }else{
                MainActivity.isInitialized = false
                dismissCallback.invoke(true) }
        }

    }




    /**
     * Returns without doing anything if a load is already running or onCreate has not set the
     * binding. Otherwise it shows the shimmer on Main, clears the list and marks loading. When
     * showAllVideos is true it restarts from page 0; when false it seeds the list from
     * cachedVideos. Either way it then launches loadDrariVo on IO.
     */
    suspend fun reloadVideos() {
        if (isLoading) {
            return
        }

        if (!::binding.isInitialized) {
            isLoading = false
            return
        }


        // The shimmer is shown on the main thread before the list is cleared.
        CoroutineLauncher.withContext(Dispatchers.Main, ShowHotVideoShimmerTask(this, null))
        currentItems.clear()
        isLoading = true
        if (showAllVideos) {
            // Resets the shared start index, so an all-videos load starts from the first page.
            pageIndex = 0
            CoroutineScope(Dispatchers.IO).launch { loadDrariVo(this@HotVideoPlayer) }

        } else {
            currentItems.clear()
            // The list starts with the items the opener placed in cachedVideos.
            currentItems.addAll(cachedVideos)
            CoroutineScope(Dispatchers.IO).launch { loadDrariVo(this@HotVideoPlayer) }

        }
    }


    override fun onPause() {
        super.onPause()
        // Both lateinit fields are checked, because a pause can come before onCreate has set them.
        // The cast assumes each page is a HotVideoItemFragment.
        if(::binding.isInitialized &&::pageAdapter.isInitialized)
        (pageAdapter.getFragment((binding.second as VerticalViewPager).currentItem) as HotVideoItemFragment).pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        if(::binding.isInitialized &&::pageAdapter.isInitialized)

        (pageAdapter.getFragment((binding.second as VerticalViewPager).currentItem) as HotVideoItemFragment).startPlayback()
    }
    companion object{
        /**
         * Shared by every instance and filled by the screen that opens the player.
         */
        val cachedVideos = ArrayList<Video>()
        var pageIndex = 0
        var showAllVideos = true
        var selectedTag: String="all"
        var showInterstitialAd= false
        // The names the trending list (ClickDispatcher) and the category rows (ClickAction) set.
        val videoList get() = cachedVideos
        val playlist get() = cachedVideos
        /**
         * These delegate to the shared fields, so aliases of one field always agree.
         * openedFromShots and isFromFavorites both read and write showAllVideos, while
         * openedFromSearch and isFromSearch both use showInterstitialAd. For example, setting
         * isFromFavorites = false makes the next reloadVideos seed from cachedVideos.
         */
        var startPosition by this::pageIndex
        var category by this::selectedTag
        var openedFromShots by this::showAllVideos
        var isFromFavorites by this::showAllVideos
        var openedFromSearch by this::showInterstitialAd
        var isFromSearch by this::showInterstitialAd
        /**
         * Without a binding, only isLoading is cleared, so a later reloadVideos is not blocked.
         * With one, HotVideoListUpdater runs on Main, where view work is allowed.
         */
        suspend fun fetchVideos(activity: HotVideoPlayer) {
            if (activity::binding.isInitialized) {
                withContext(Dispatchers.Main) { HotVideoListUpdater(activity).invoke(this) }
            } else {
                activity.isLoading = false
            }
        }

    }

}
