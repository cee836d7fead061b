/*
 * Runs the app's main screen: onCreate inflates activity_main, checks every required view, wraps
 * them in a TrendingShortsBinding, opens the shared Room database and stacks five fragments in one
 * frame, with only the current browser tab left visible. Bottom navigation, the select…Tab
 * methods, onBackPressed and onResume all switch screens through goToFragment, which hides
 * currentFragment and shows the target, so currentFragment must always name the fragment on
 * screen. homeFragment is re-read from TabStore.currentFragment whenever the home tab is shown.
 * onNewIntent and onPostCreate route notification, widget, quick-tile and dynamic-link launches to
 * a tab or a background task. On regaining focus, onWindowFocusChanged takes a URL from the
 * clipboard, clears the clipboard and hands the URL to the home fragment.
 */
package video.downloader.fastdownloader.download.activities

import androidx.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ads.NativeAdManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.work.WorkManager
import app.handlers.SettingCallback
import browser.OverlayBackCoroutine
import com.airbnb.lottie.LottieAnimationView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.config2.AppConfig
import app.model.DownloadDao
import app.model.read
import java.util.concurrent.Callable
import app.model.TabsFile
import databinding.TrendingShortsBinding
import app.download.ui2.ActionCallback
import app.download.ui2.DownloadedFragment
import explore.ExploreFragment
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import androidx.core.content.ContextCompat
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.max
import logging.DebugLog
import app.handlers.BaseActivity
import app.handlers.DeepLinkHandler
import app.handlers.DelayedMainCoroutine
import app.handlers.showCompletedPageLater
import app.handlers.delayedStartCoroutine
import app.handlers.initDatabaseCoroutine
import app.handlers.MainActivityDelayedTask
import app.handlers.MainActivityInitTask
import app.handlers.mainSetupCoroutine
import app.handlers.MediaUrlHandler
import app.handlers.NavigationAction
import app.handlers.PermissionRationale
import app.handlers.resourceLoadTask
import app.handlers.saveDownloadCoroutine2
import mainscreen.StartupMessage
import app.media2.MediaListFragment
import com.google.firebase.messaging.FirebaseMessaging
import app.network.NetworkUtils
import app.prefs.PreferenceStore
import download.prompts.PremiumStartLambda
import app.selection.SelectionState
import shots.MenuLongClickListener
import app.drarivo.ShotsFragment
import app.tabs.TabStore
import callbacks.DeferredActionRunnable
import app.compare.AppUtils
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.R
import app.home.BrowserFragment as VideoSitesFragment

/**
 * Hosts the bottom-navigation screens; the companion's static flags and instance are shared with
 * other classes, and instance is set in onCreate.
 */
class MainActivity() : BaseActivity() {
    /**
     * Log tag for the tab-switching lines in goToFragment and the widget lines in onNewIntent.
     */
    private val TAG = "TabData"

    lateinit var binding: TrendingShortsBinding

    /**
     * A var because onCreate and goToFragment replace it with TabStore.currentFragment.fragment,
     * so the instance created here is not the one shown.
     */
    @JvmField var homeFragment: VideoSitesFragment = VideoSitesFragment()
    @JvmField val downloadsFragment: DownloadedFragment = DownloadedFragment()
    @JvmField val shotsFragment: ShotsFragment = ShotsFragment()
    @JvmField val featureFragment: MediaListFragment = MediaListFragment()
    /** The tag of the main screen's log lines (the intent handler's widget clicks). */
    @JvmField val logTag: String = "MainActivity"

    /**
     * Added in onCreate under tag "5" and hidden until selected.
     */
    val extraFragment: ExploreFragment = ExploreFragment()

    /**
     * A placeholder until onCreate sets it to homeFragment; goToFragment hides whatever this
     * holds, so it must be updated on every switch.
     */
    var currentFragment: Fragment = Fragment()
    /**
     * Copy of the process-wide DownloadDatebase.instance taken in onCreate; it stays null if
     * onCreate throws before that step.
     */
    var DatebaseInstance: DownloadDatebase? = null

    /**
     * Created on first access, in onCreate's playerNewDots check; each use casts the value to
     * PreferenceStore.
     */
    private val preferences = lazy(ActionCallback(this, 29))
    val FragmentAgrsKey = ":settings:fragment_args_key"
    val ShowFragmentAgrsKey = ":settings:show_fragment_args"
    val DefaultBrowser = "default_browser"

    /**
     * Registered in a field initializer, because registerForActivityResult has to be called before
     * the activity is started; NavigationAction(this) receives the result.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), NavigationAction(this))


    /**
     * Shows or hides the badge on bottom-navigation item id_7f0a02a5, the same item that
     * selectDownloadsTab selects; the badge is created on first call and reused after that.
     */
    fun setBadgeCount(
        context: MainActivity,
        count: Int
    ) {
        val bottomNavigationView = context.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val badge = bottomNavigationView.getOrCreateBadge(R.id.id_7f0a02a5)
        if (count > 0) {
            // If count is greater than 0, show the badge with the count
            badge.isVisible = true
            // count is already above zero in this branch, so max leaves it unchanged, e.g. 3 is
            // shown as 3.
            badge.number = max(0, count)
            badge.badgeGravity = Gravity.TOP or Gravity.END
            badge.verticalOffset = 0
            badge.horizontalOffset = -10
            badge.backgroundColor = ContextCompat.getColor(context, R.color.design_default_color_error)
        } else {
            // If count is 0 or less, hide the badge
            badge.isVisible = false
            // Clearing the number keeps a stale count from showing if the badge is made visible
            // again.
            badge.clearNumber()
        }
    }

    companion object {
        /**
         * Reset to false in every onCreate.
         */
        @JvmField var isInitialized = false
        /**
         * Set to true only by the quick-tile branch of onNewIntent, and cleared in onCreate.
         */
        @JvmField var fromQuickTile = false
        @JvmField var interstitialShown = false
        var isInterstitialShowing = false
        var isFromExit = false

        @JvmStatic
        var instance: MainActivity? = null
        /**
         * Casts the current tab's fragment; this throws ClassCastException if TabStore holds any
         * other fragment type.
         */
        fun getHomeFragment() = TabStore.currentFragment.fragment as VideoSitesFragment
    }

    /**
     * Setting selectedItemId behaves like a tap, so the NavigationAction listener also runs before
     * goToFragment; any exception, such as binding not yet initialized, is swallowed.
     */
    fun selectShotsTab() {
        try {
            binding.bottomNavigation.selectedItemId = R.id.id_7f0a02a4
            goToFragment(shotsFragment)
            downloadsFragment.setCompletedActive(false)
        } catch (e: Exception) {
        }
    }

    /**
     * The coroutine runs on an IO thread and is not awaited; the event is logged at once.
     */
    fun openNewTab() {
        CoroutineScope(Dispatchers.IO).launch { delayedStartCoroutine(this@MainActivity) }
        logEvent("goto_home_after_add_new_tab_CLick")
    }


    /**
     * Only a false argument changes anything; goToFragment passes true for the shots screen, so
     * that screen leaves the bars as they were and every other screen gets light bars.
     */
    fun setStatusBarTheme(isLightTheme: Boolean) {
        if (!isLightTheme) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26, so older devices get
            // the light status-bar flag alone; assigning systemUiVisibility replaces any flags set
            // before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val decorView = window.decorView
                val flags =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                decorView.systemUiVisibility = flags
            } else {
                val decorView = window.decorView
                val flags =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                decorView.systemUiVisibility = flags
            }

            // Both system bars take the bottom_nav color, so they match the navigation bar.
            window.navigationBarColor = resources.getColor(R.color.bottom_nav)
            window.statusBarColor = resources.getColor(R.color.bottom_nav)
        }
    }

    /**
     * Never calls super, so Back never finishes the activity here; it moves inside the browser
     * tab, leaves selection mode or returns to the home tab.
     */
    override fun onBackPressed() {


        if (currentFragment == homeFragment) {
            try {
                // With the web view hidden, Back first closes an open overlay, otherwise the home
                // fragment handles it.
                if (homeFragment.binding.webView.visibility != View.VISIBLE) {
                    if (homeFragment.binding.overlayLayout.visibility == View.VISIBLE) {
                        // The overlay coroutine is launched on the main dispatcher and not
                        // awaited; returning stops any other back handling.
                        CoroutineScope(Dispatchers.Main).launch { OverlayBackCoroutine(homeFragment).invoke(this) }
                        return
                    }
                    homeFragment.handleHomeBack()
                    return
                }
                // A visible web view with no history is hidden instead, and an inner interstitial
                // is shown when the fragment is attached and AppConfig.showInnerAds is set.
                if (!homeFragment.binding.webView.canGoBack()) {
                    if (homeFragment.binding.webView.visibility == View.VISIBLE) {
                        homeFragment.setWebViewVisible(false)
                        val activity = homeFragment.activity
                        if (activity != null && AppConfig.showInnerAds) {
                            AppUtils.showInterstitialAd(
                                activity,
                                activity.resources.getString(R.string.app_name),
                                "inner",
                                PremiumStartLambda(activity, 17),
                                SettingCallback.ignoreFirst,
                                true
                            )
                            return
                        }
                    }
                    return
                }
            } catch (e: Exception) {
                // Any failure while reading the home fragment's views ends back handling without
                // action.
                return
            }
            try {

                // Reached only when the web view can go back; the item before the current one is
                // read, e.g. history [a, b, c] with currentIndex 2 gives b.
                val mWebBackForwardList = homeFragment.binding.webView.copyBackForwardList()
                val historyItem =
                    if (mWebBackForwardList.size >= 1) mWebBackForwardList.getItemAtIndex(
                        mWebBackForwardList.currentIndex - 1
                    ) else null
                // When there is no previous item, or the previous page is about:blank, the web
                // view is hidden instead of going back, with the same interstitial check.
                if (historyItem == null) {
                    homeFragment.setWebViewVisible(false)
                    val activity = homeFragment.activity
                    if (activity != null && AppConfig.showInnerAds) {
                        AppUtils.showInterstitialAd(
                            activity,
                            activity.resources.getString(R.string.app_name),
                            "inner",
                            PremiumStartLambda(activity, 15),
                            SettingCallback.ignoreSecond,
                            true
                        )
                    }
                } else if (historyItem.url == "about:blank") {
                    homeFragment.setWebViewVisible(false)
                    val activity = homeFragment.activity
                    if (activity != null && AppConfig.showInnerAds) {
                        AppUtils.showInterstitialAd(
                            activity,
                            activity.resources.getString(R.string.app_name),
                            "inner",
                            PremiumStartLambda(activity, 16),
                            SettingCallback.ignoreThird,
                            true
                        )
                    }
                }
                else {
                    // A real previous page: the progress bar is hidden before goBack.
                    AppConfig.setViewVisible(homeFragment.binding.progressBar, false)
                    homeFragment.binding.webView.goBack()
                }
            } catch (e: Exception) {
                // If reading history fails, this falls back to a plain goBack.
                try {
                    AppConfig.setViewVisible(homeFragment.binding.progressBar, false)
                    homeFragment.binding.webView.goBack()
                } catch (e: Exception) {
                }
            }


        } else if (currentFragment == downloadsFragment && SelectionState.isSelectionMode) {
            // In selection mode, Back only leaves selection on the downloads screen and does not
            // change tab.
            downloadsFragment.showEmptyState(false)
            downloadsFragment.downloadingPage.clearSelection()
        } else {
            // Every other screen returns to the home tab; the selection also fires the navigation
            // listener.
            binding.bottomNavigation.setSelectedItemId(R.id.id_7f0a02a6)
            goToFragment(homeFragment)

        }

    }


    /**
     * Binds the layout by hand, then sets up static state, ads, preferences, the database, the
     * fragments, the navigation and the download-count observer, in that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = layoutInflater
        val binding1 = inflater.inflate(R.layout.activity_main, null, false)

        // Id of the first required view that could not be found
        var missingId = R.id.bottom_navigation
        val bottomNavigation =
            ViewBindings.findChildViewById<View>(binding1, R.id.bottom_navigation) as BottomNavigationView?
        if (bottomNavigation != null) {
            missingId = R.id.browserViewFrame
            val browserViewFrame =
                ViewBindings.findChildViewById<View>(binding1, R.id.browserViewFrame) as FrameLayout?
            if (browserViewFrame != null) {
                missingId = R.id.dotsAnimation
                val dotsAnimation =
                    ViewBindings.findChildViewById<View>(binding1, R.id.dotsAnimation) as LottieAnimationView?
                if (dotsAnimation != null) {
                    missingId = R.id.player_dots_animation
                    val playerDots =
                        ViewBindings.findChildViewById<View>(binding1, R.id.player_dots_animation) as LottieAnimationView?
                    if (playerDots != null) {
                        // The layout root must be a ConstraintLayout, or this cast throws.
                        val rootView = binding1 as ConstraintLayout
                        missingId = R.id.explore_videos
                        val exploreVideos: View? =
                            ViewBindings.findChildViewById<View>(binding1, R.id.explore_videos)
                        if (exploreVideos != null) {
                            // The argument order fixes which view each extension property at the
                            // end of the file returns.
                            binding = TrendingShortsBinding(
                                rootView, bottomNavigation, browserViewFrame,
                                dotsAnimation, playerDots, exploreVideos, 7
                            )

                            setContentView(rootView)
                            // Set before the rest of the setup, so other classes can reach this
                            // activity while the background tasks below run.
                            instance = this
                            isInitialized = false
                            AppConfig.interstitialClick =
                                resources.getString(R.string.interstitial_download_btn)
                            AppConfig.interstitialDownlaod =
                                resources.getString(R.string.interstitial_video_end_screen)
                            NetworkUtils.isLoading = false
                            NetworkUtils.isShowing = false
                            DebugLog.log(StartupMessage.INSTANCE)
                            fromQuickTile = false



                            if (AppConfig.isNetworkAvailable(this)) {
                                logEvent("app_start_Internet_package_ha_bro_ka")
                            } else {
                                logEvent("app_start_Internet_package_nhi_ha_bro_ka")
                            }
                            logEvent("Main_activity_oncreate")
                            // Spaces are removed so the event name holds one token, e.g. "Central
                            // European Standard Time" gives
                            // "bro_(CentralEuropeanStandardTime)_sa_ha".
                            val zoneId = TimeZone.getDefault().displayName
                            val updatedZoneId = zoneId.replace(" ", "")
                            logEvent("bro_($updatedZoneId)_sa_ha")

                            NativeAdManager.loadAd(this, resources.getString(R.string.open_app))
                            // GlobalScope.launch without a dispatcher runs on Dispatchers.Default
                            // and is not cancelled when the activity is destroyed.
                            GlobalScope.launch { MainActivityInitTask(this@MainActivity).run() }

                            // The dots animation shows only until playerNewDots is stored; the
                            // first launch shows it and stores true, and later launches hide it.
                            if ((preferences.value as PreferenceStore).getBoolean("playerNewDots")) {
                                binding.playerDotsAnimation.visibility = View.GONE
                            } else {
                                binding.playerDotsAnimation.visibility = View.VISIBLE
                                (preferences.value as PreferenceStore).putBoolean("playerNewDots", true)
                            }


                            try {
                                // If WorkManager can't be obtained, App.workManager keeps its
                                // previous value.
                                App.workManager = WorkManager.getInstance(applicationContext)
                            } catch (e: Exception) {
                            }


                            BaseActivity.setLocale(this@MainActivity, (preferences.value as PreferenceStore).getString("language"))

                            // The database is built once per process and shared through
                            // DownloadDatebase.instance; fallbackToDestructiveMigration drops the
                            // data on a schema version change without a migration, and
                            // allowMainThreadQueries lets DAO calls run on the UI thread.
                            if (DownloadDatebase.instance == null) {
                                val builder = Room.databaseBuilder(
                                    applicationContext,
                                    DownloadDatebase::class.java,
                                    "VideoDownlaoderDatebase"
                                )
                                builder.fallbackToDestructiveMigration()
                                builder.allowMainThreadQueries()
                                DownloadDatebase.instance = builder.build()
                            }
                            DatebaseInstance = DownloadDatebase.instance

                            val frgmntmgr = supportFragmentManager
                            // Drop fragments left over from a previous instance
                            with(frgmntmgr) {
                                try {
                                    // Fragments restored by the FragmentManager after recreation
                                    // are removed first, so the adds below don't leave a second
                                    // fragment under tags "2" to "5" or the tab tag.
                                    findFragmentByTag("5")?.let { beginTransaction().remove(it).commit() }
                                    findFragmentByTag("4")?.let { beginTransaction().remove(it).commit() }
                                    findFragmentByTag("3")?.let { beginTransaction().remove(it).commit() }
                                    findFragmentByTag("2")?.let { beginTransaction().remove(it).commit() }
                                    findFragmentByTag(TabStore.currentFragment.tag)?.let { beginTransaction().remove(it).commit() }
                                } catch (e: Exception) {
                                }
                            }

                            // The home screen shown is TabStore's current tab, not the fragment
                            // created in the field initializer.
                            homeFragment = TabStore.currentFragment.fragment as VideoSitesFragment


                            // Each add is followed by a separate hide; commits run asynchronously
                            // but in order, so every fragment except the home tab ends up hidden.
                            // The tags must match the ones removed above.
                            frgmntmgr.beginTransaction().add(R.id.browserViewFrame, extraFragment, "5").commit()
                            frgmntmgr.beginTransaction().hide(extraFragment).commit()

                            frgmntmgr.beginTransaction().add(R.id.browserViewFrame, featureFragment, "4").commit()
                            frgmntmgr.beginTransaction().hide(featureFragment).commit()

                            frgmntmgr.beginTransaction().add(R.id.browserViewFrame, downloadsFragment, "3").commit()
                            frgmntmgr.beginTransaction().hide(downloadsFragment).commit()

                            frgmntmgr.beginTransaction().add(R.id.browserViewFrame, shotsFragment, "2").commit()
                            frgmntmgr.beginTransaction().hide(shotsFragment).commit()

                            frgmntmgr.beginTransaction()
                                .add(R.id.browserViewFrame, homeFragment, TabStore.currentFragment.tag).commit()


                            // goToFragment later hides this value, so it must point at the visible
                            // home fragment.
                            currentFragment = homeFragment
                            currentFragment.setMenuVisibility(true)

                            // Each menu selection goes to NavigationAction(this), the same class
                            // that handles activity results and dynamic-link failures.
                            binding.bottomNavigation.setOnNavigationItemSelectedListener(
                                NavigationAction(this)
                            )

                            val  navigationMenu = binding.bottomNavigation.menu

                            // The view of each menu item is found by the item's id and gets the
                            // same long-click handler.
                            for (i in 0 until navigationMenu.size()) {
                                val menuItem = navigationMenu.getItem(i)
                                val menuItemView = binding.bottomNavigation.findViewById<View>(menuItem.itemId)
                                menuItemView.setOnLongClickListener(MenuLongClickListener(1))
                            }

                            // Taps on the explore button go to ActionCallback(this, 22) through
                            // AppConfig.setSafeClickListener with an interval of 500L.
                            AppConfig.setSafeClickListener(binding.exploreVideos, 500L, ActionCallback(this, 22))




                            // Builds a LiveData of the DownloadedFile row count that Room
                            // recomputes off the main thread whenever that table is invalidated,
                            // and only while observed; COUNT(*) always yields one row, so an empty
                            // table gives 0.
                            val datebase = DatebaseInstance
                            if (datebase != null) {
                                val downloadedFileDao: DownloadDao? =
                                    datebase.fileDao()
                                if (downloadedFileDao != null) {
                                    // Live count of downloaded files, tracked on the DownloadedFile table
                                    val query = "SELECT COUNT(*) FROM DownloadedFile"
                                    // Throws NullPointerException if the DAO has no database
                                    // reference.
                                    val roomDatabase = downloadedFileDao.roomDatabase!!
                                    val tableNames = arrayOf("DownloadedFile")
                                    val computeFunction = Callable<Int?> { roomDatabase.read(query) { it.getInt(0) }.firstOrNull() }
                                    // Each table name must exist in the database, otherwise an
                                    // IllegalArgumentException is thrown.
                                    val countLiveData = roomDatabase.invalidationTracker.createLiveData(tableNames, false, computeFunction)
                                    // The observer is tied to this activity's lifecycle, so
                                    // updates stop when it is destroyed.
                                    countLiveData.observe(this, Observer(PermissionRationale(this, 0)))
                                }
                            }

                            // Runs on an IO thread without waiting; setup after this point doesn't
                            // depend on it.
                            CoroutineScope(Dispatchers.IO).launch { MainActivityDelayedTask(this@MainActivity).run() }

                            // The uninstall long-click extra only logs an event.
                            if (intent.getBooleanExtra("from_long_clk_menu_uninstall", false)){
                                logEvent("app_uninstall_click_menu")

                            }

                            // Leaving here skips the missing-view throw below.
                            return
                        }
                    }
                }
            }
        }
        // getResourceName gives "package:id/name", so the message names the first view that was
        // not found.
        val resourceName: String = binding1.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }


    /**
     * Switches the visible screen; home is handled apart because its fragment changes with the
     * active browser tab.
     */
    fun goToFragment(newFragment: Fragment) {
        // Logs only real changes; any target other than home or shots is labelled downloads, e.g.
        // home to featureFragment logs "Home_frag_to_downloads_frag".
        if (currentFragment != newFragment) {
            try {

                val from = when (currentFragment) {
                    homeFragment -> "Home_frag"
                    shotsFragment -> "shots_frag"
                    else -> "downloads_frag"
                }

                val to = when (newFragment) {
                    homeFragment -> "Home_frag"
                    shotsFragment -> "shots_frag"
                    else -> "downloads_frag"
                }

                logEvent("${from}_to_$to")
            } catch (e: Exception) {
            }
        }


        // True only for the shots screen, which also gets screen mode 3.
        setStatusBarTheme(newFragment == shotsFragment)
        if (newFragment == shotsFragment) {
            AppConfig.updateScreenMode(this@MainActivity, 3)
        }


        // For home, newFragment only selects this branch; the fragment shown is always
        // TabStore.currentFragment.fragment.
        if (newFragment is VideoSitesFragment) {

            Log.i(
                TAG,
                "goToFragment: after if $currentFragment  ====> ${TabStore.currentFragment.fragment}  "
            )

            val fragmentTransaction = supportFragmentManager
            // If the current tab is already showing, nothing is hidden or shown and only a log
            // line is written.
            if (currentFragment != TabStore.currentFragment.fragment) {
                try {
                    fragmentTransaction.beginTransaction().hide(currentFragment).commit()
                } catch (e: Exception) {
                }


                Log.i(
                    TAG,
                    "goToFragment: after if $currentFragment  !=  ${TabStore.currentFragment.tag}  "
                )
                // A tab fragment already in the manager under its tag is shown again; otherwise
                // the tab's fragment is added to browserViewFrame under that tag.
                if (supportFragmentManager.findFragmentByTag(TabStore.currentFragment.tag) is VideoSitesFragment) {

                    currentFragment = getHomeFragment()
                    homeFragment = getHomeFragment()

                    fragmentTransaction.beginTransaction().show(currentFragment).commit()

                    Log.i(TAG, "goToFragment: old fragment $currentFragment")
                } else {
                    try {
                        val f: Fragment? =
                            supportFragmentManager.findFragmentByTag(TabStore.currentFragment.tag)
                        if (f != null) {
                            if (f is VideoSitesFragment) {
                                TabStore.setActiveTab(this, TabStore.currentFragment)

                                fragmentTransaction.beginTransaction().show(currentFragment)
                                    .commit()

                            } else {
                                currentFragment = getHomeFragment()
                                homeFragment = getHomeFragment()

                                fragmentTransaction.beginTransaction().add(
                                    R.id.browserViewFrame,
                                    currentFragment, TabStore.currentFragment.tag
                                ).commit()

                            }
                        } else {
                            currentFragment = getHomeFragment()
                            homeFragment = getHomeFragment()
                            fragmentTransaction.beginTransaction().add(
                                R.id.browserViewFrame,
                                currentFragment, TabStore.currentFragment.tag
                            ).commit()

                        }
                    } catch (e: Exception) {
                    }

                    Log.i(TAG, "goToFragment: new fragment $currentFragment ")
                }

                // After either path, currentFragment and homeFragment both point at the current
                // tab's fragment.
                currentFragment = getHomeFragment()
                homeFragment = getHomeFragment()
            } else {
                Log.i(
                    TAG,
                    "goToFragment: after if $currentFragment  ==  ${TabStore.currentFragment.fragment}  "
                )
            }
        } else {
            // Hide and show share one transaction, so the frame never shows both screens or
            // neither.
            val fragmentTransaction = supportFragmentManager
            fragmentTransaction.beginTransaction().hide(currentFragment)
                .show(newFragment).commit()
            currentFragment = newFragment
        }
    }




    /**
     * Same order as the other select methods: navigation selection, then the switch, then the
     * downloads screen's completed page set inactive; errors are swallowed.
     */
    fun selectHomeTab() {
        try {
            binding.bottomNavigation.setSelectedItemId(R.id.id_7f0a02a6)
            goToFragment(homeFragment)
            downloadsFragment.setCompletedActive(false)
        } catch (e: Exception) {
        }
    }

    fun selectFeatureTab() {
        try {
            binding.bottomNavigation.setSelectedItemId(R.id.id_7f0a02a7)
            goToFragment(featureFragment)
            downloadsFragment.setCompletedActive(false)
        } catch (e: Exception) {
        }

    }

    /**
     * Unlike the others, this doesn't call goToFragment itself; the switch comes from the
     * navigation listener that setting selectedItemId triggers, and the completed page is shown by
     * a main-thread coroutine.
     */
    fun selectDownloadsTab() {
        try {
        binding.bottomNavigation.selectedItemId = R.id.id_7f0a02a5
        CoroutineScope(Dispatchers.Main).launch { showCompletedPageLater() }

        homeFragment.onDownloadsSelected()
        } catch (e: Exception) {
        }

    }

    /**
     * setIntent makes later reads of intent, such as in onResume and the focus handler, see this
     * intent; extras are checked in a fixed order and the first true flag wins.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // The default "hotNotDownload" applies only to this log line.
        Log.i("AlarmReceiverTag", "onNewIntent: ${intent.extras?.getString("notificationType","hotNotDownload")}")

        Log.i(TAG, "onNewIntent: $intent")
        Log.i(TAG, "onNewIntent: ${intent.extras}")
        val extras = intent.extras
        if (extras != null) {
            val isfromnotify = extras.getBoolean("isfromnotify")
            val isFromVideoNotify= extras.getBoolean("isFromVideoNotify")

            // Logged for every intent that has extras, whatever its source.
            logEvent("crm_notification_clicked")

            if (isfromnotify) {
                Log.i("notify", "onNewIntent: isfrom notificartion ")
                selectDownloadsTab()
            }  else if (isFromVideoNotify) {

                logEvent("FCMVideoOpen")

                Log.i("notify", "onNewIntent: isfrom video notification notificartion ")

                val videoUrl = extras.getString("videoUrl")
                val videoTitle = extras.getString("videoTitle")
                val videoThumbnail = extras.getString("videoThumbnail")
                // Only a non-null, non-empty URL starts the load; a missing title or thumbnail
                // becomes "".
                if (videoUrl != null) {
                    if (videoUrl.length > 0) {
                        CoroutineScope(Dispatchers.IO).launch {
                            resourceLoadTask(videoUrl, videoTitle ?: "", videoThumbnail ?: "", this@MainActivity)
                        }

                    } else {
                        Log.i("notify", "video url is empty")
                    }

                } else {
                    Log.i("notify", "video url is null")
                }
            } else if(extras.getBoolean("isfromwidget")){

                // Each widget button first shows the home tab, then builds an about:blank tab with
                // a random UUID; search and mic differ only in the coroutine run, and the fallback
                // case sets the last TabsFile flag to true.
                val searchbtn = extras.getBoolean("isfromwidgetsearch")
                val Micbtn = extras.getBoolean("isfromwidgetmic")

                if (searchbtn){

                    Log.i(TAG, "onNewIntent: search button click")

                    selectHomeTab()
                    val randomId = UUID.randomUUID()
                    val id = randomId.toString()
                    val newTab = TabsFile(0, id, "1", "New_Tab", "about:blank", "",false )
                    CoroutineScope(Dispatchers.IO).launch { mainSetupCoroutine(this@MainActivity, newTab) }

                } else if (Micbtn){

                    Log.i(TAG, "onNewIntent: Mic button click")

                    selectHomeTab()
                    val randomId = UUID.randomUUID()
                    val id = randomId.toString()
                    val newTab = TabsFile(0, id, "1", "New_Tab", "about:blank", "",false )
                    CoroutineScope(Dispatchers.IO).launch { initDatabaseCoroutine(this@MainActivity, newTab) }

                }
                else{
                    Log.i(TAG, "onNewIntent: Incog button click")

                    selectHomeTab()
                    val randomId = UUID.randomUUID()
                    val id = randomId.toString()
                    val newTab = TabsFile(0, id, "1", "New_Tab", "about:blank", "",true )
                    CoroutineScope(Dispatchers.IO).launch { saveDownloadCoroutine2(this@MainActivity, newTab) }
                }
            } else if(extras.getBoolean("isfromQuickTile")) {
                // Sets the flag and runs the focus handler at once, so the clipboard check happens
                // without waiting for a focus change.
                fromQuickTile = true

                onWindowFocusChanged(true)
            }
            else {

                // Matching is case-sensitive and tried in order; all three known types open the
                // shots tab and differ only in the event logged, and any other type logs only the
                // deep-link event.
                extras.getString("notificationType")?.let { notificationType ->
                    logEvent("crm_notification_deep_link_page_opened")

                    if (notificationType.contains("hotNotDownload", false)){

                        logEvent("notification_short_not_download_intent")

                        selectShotsTab()
                    }
                    else if (notificationType.contains("hotNotWatch", false)){

                        logEvent("notification_short_not_watch_intent")

                        selectShotsTab()
                    }
                    else if (notificationType.contains("hotNotSeenAgain", false)){

                        logEvent("notification_short_24_hours_intent")

                        selectShotsTab()
                    }

                }

            }
        }

        Log.i("url", "onNewIntent: called")
        try {
            // Runs for every new intent, with or without extras; a found link goes to
            // DeepLinkHandler and a failed lookup to NavigationAction.onFailure.
            val task = FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            val deepLinkHandler = DeepLinkHandler(intent, this)
            task.addOnSuccessListener(this) { pendingDynamicLinkData ->
                    deepLinkHandler.invoke(pendingDynamicLinkData)
                }
                .addOnFailureListener(NavigationAction(this))
        }catch (e : Exception) {
            // No Dynamic Links here (no Firebase config): the link comes in as when its lookup fails.
            NavigationAction(this).onFailure(e)
        }

    }

    override fun onPause() {
        super.onPause()
        logEvent("MainActivityOnPause")

        // Shots page state is turned off when leaving while shots is visible, and onResume turns
        // it back on.
        if (currentFragment == shotsFragment) {
            shotsFragment.applyPageState(false)
        }

    }

    /**
     * Handles the launch intent, since onNewIntent sees only later intents, and then starts a
     * delayed background task.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        val packageName = applicationContext.packageName
        // Subscribe to the push topic named after the package
        // Without a Firebase config (no google-services values here) FirebaseApp is not initialized: no subscription then.
        runCatching { FirebaseMessaging.getInstance().subscribeToTopic(packageName) }

        Log.i("url", "onPostCreate: called $intent")
        val extras = intent.extras
        // Skipped when the activity is recreated with saved state, so the launch notification is
        // not handled twice; only the video-notification extra is handled here.
        if (extras != null && savedInstanceState == null) {
            val isFromVideoNotify = extras.getBoolean("isFromVideoNotify")

           logEvent("crm_notification_clicked")

            if (isFromVideoNotify) {

                logEvent("FCMVideoOpen")

                Log.i("notify", "onNewIntent: isfrom video notification notificartion ")

                val videoUrl = extras.getString("videoUrl")
                val videoTitle = extras.getString("videoTitle")
                val videoThumbnail = extras.getString("videoThumbnail")
                if (videoUrl != null) {
                    if (videoUrl.length > 0) {

                        // The video is loaded by MediaUrlHandler on an IO thread, where
                        // onNewIntent uses resourceLoadTask for the same extras.
                        CoroutineScope(Dispatchers.IO).launch {
                            MediaUrlHandler(videoUrl, videoTitle ?: "", videoThumbnail ?: "", this@MainActivity).invoke(this)
                        }

                    } else {
                        Log.i("notify", "video url is empty")
                    }

                } else {
                    Log.i("notify", "video url is null")
                }
            }

        }
        try {
            val task = FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            // Found links go to PermissionRationale(this, 2) here, rather than DeepLinkHandler as
            // in onNewIntent.
            val dynamicLinkHandler = PermissionRationale(this, 2)
            task.addOnSuccessListener(this) { pendingDynamicLinkData ->
                    dynamicLinkHandler.invoke(pendingDynamicLinkData)
                }
                .addOnFailureListener(NavigationAction(this))
        } catch (e: Exception) {
            // No Dynamic Links here (no Firebase config): the link comes in as when its lookup fails.
            NavigationAction(this).onFailure(e)
        }

        // Started after the dynamic-link lookup is registered and not awaited.
        CoroutineScope(Dispatchers.IO).launch { DelayedMainCoroutine(this@MainActivity).run() }

    }

    public override fun onResume() {
        super.onResume()
        logEvent("MainActivityOnResume")


        if (currentFragment is VideoSitesFragment) {


            // Re-runs tab selection so the displayed home matches TabStore.currentFragment.
            goToFragment(homeFragment)
        }
        // Restores the shots page state turned off in onPause.
        if (currentFragment == shotsFragment) {
            shotsFragment.applyPageState(true)
        }

        // Runs the clipboard link check (DeferredActionRunnable's MainActivity case) 50 ms after
        // resume on the main looper, not synchronously.
        Handler(Looper.getMainLooper()).postDelayed(DeferredActionRunnable(this, 20), 50L)



    }


    /**
     * Runs only on API 28 and up, when the window gains focus; it turns the first clipboard item
     * into a link and opens it in the home fragment.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
               try {

                        val clipboard =
                            getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        // With no clip the text defaults to "a", which fails the URL check below,
                        // so the handler returns.
                        val item: ClipData.Item? = clipboard?.primaryClip?.getItemAt(0)
                        var link: String
                        var data = item?.text ?: "a"
                        val label = clipboard?.primaryClipDescription?.label

                        // Clips labelled "Video Link", in any case, are ignored; text containing
                        // "Facebook" or "fb" is tried first, then "instagram".
                        if (label.toString().contains("Video Link", true)) {
                            return
                        } else if (data.toString().contains("Facebook", true) || data.toString().contains(
                                "fb",
                                true
                            )
                        ) {
                            link = "https://" + data.toString()
                                .substringAfter("https://", data.toString())
                        } else if (data.toString().contains("instagram", true)) {
                            // Drops the share suffix, e.g. ".../reel/abc/?igsh=xyz" gives
                            // ".../reel/abc/".
                            link = data.toString().substringBefore("?igsh")
                        } else {
                            link = data.toString()
                        }

                        Log.i("data", "onWindowFocusChanged: link $link===$data")

                        // URLUtil.isValidUrl needs a known scheme prefix, so plain text without
                        // one is ignored.
                        if (!URLUtil.isValidUrl(link)) {
                            return
                        }

                    Log.i("data", "onWindowFocusChanged: link $link ===>$fromQuickTile")


                        // The clipboard is cleared before the link is processed, so the next focus
                        // event reads "" and stops at the URL check instead of opening the link
                        // again.
                        clearClipboard()
                    homeFragment.processLink(link)


                }catch (e : SecurityException) {
                    return
                }
                catch (e : Exception ){}

            }

        }
    }

    /**
     * Replaces the primary clip with empty text labelled "sample data"; any failure is ignored.
     */
    fun clearClipboard() {
     try {
         val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
         val clip = ClipData.newPlainText("sample data", "")
         clipboard.setPrimaryClip(clip)
     } catch (e : Exception){}
    }


}

// activity_main's views under the names that the main screen's code reads (TrendingShortsBinding, kind 7).
val TrendingShortsBinding.bottomNavigation get() = first as BottomNavigationView
/**
 * The casts match the argument order in onCreate's TrendingShortsBinding constructor; another
 * order makes them throw ClassCastException.
 */
val TrendingShortsBinding.browserViewFrame get() = second as FrameLayout
val TrendingShortsBinding.dotsAnimation get() = third as LottieAnimationView
val TrendingShortsBinding.playerDotsAnimation get() = fourth as LottieAnimationView
/**
 * Returned untyped as View, as passed in onCreate.
 */
val TrendingShortsBinding.exploreVideos get() = fifth
