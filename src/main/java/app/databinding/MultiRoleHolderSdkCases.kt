// Moved aside from MultiRoleHolder (unchanged lines, not compiled): the roles of this R8-merged holder that
// the app never creates, decompiled internals of libraries and SDKs (DivKit templates, ExoPlayer media
// periods, appcompat/material menus, tabs and side sheets, the MAX/Pangle ad callbacks, Play Billing
// client glue that app/billing/PurchaseStore replaces). MultiRoleHolder keeps the app's view-binding roles.
package app.databinding

import app.compare.AppUtils

import ad.applovin.loaders.AdCallbacks
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.U_2
import androidx.viewpager.widget.g_2
import badge.BadgeDrawable
import billing.BillingClientListener
import billing.BillingResult
import com.applovin.mediation.MaxAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.sidesheet.SideSheetBehavior
import app.json.AdLogger
import app.json.ToolbarHolder
import app.config2.AccessLevel
import app.config2.AppConfig
import app.config2.FlagNotifyingListener
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import app.data.ActionMenuPresenter
import app.data.Dispatcher
import di.ProviderFunction
import dispatch.MainDispatcher
import app.download.ui2.ActionCallback
import app.download.ui2.NativeAdLoader
import app.handlers.MainLaunchCoroutine
import app.handlers.NavigationAction
import app.handlers.PermissionRationale
import app.handlers.SettingCallback
import app.home.BrowserFragment
import inject.Lazy
import io.IoExceptionWrapper
import log.ErrorLogger
import media.MediaPeriod2
import menu.MenuBuilder
import menu.MenuPresenterCallback
import menu.MenuViewCallback
import app.model.BindingHolder
import nativead.NativeAdHolder
import app.config.BottomNavView
import app.config.NavItemView
import app.compare.AppUtils as ViewUtils
import app.network.NetworkUtils
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import app.enums.TabHost
import app.enums.TabItem
import app.media2.MediaListFragment
import app.billing.BillingCoroutine
import app.billing.BillingPurchaseCoroutine
import source.DataStream
import source.SourceEventListener
import state.ImdbScrapeState
import tabs.TabController
import tabs.TabListener
import tabs.TabSelectedEvent
import threads.WorkerThreadFactory
import values.ArrayValue
import values.BooleanValue
import values.ColorValue
import values.DoubleValue
import values.JsonValueType
import values.LongValue
import values.ObjectValue
import values.StringValue
import values.UrlValue
import video.downloader.fastdownloader.download.activities.MainActivity
import app.wrap.Absent
import wrap.LazyComponent
import xml.XmlParserBuilder
import xml.XmlResult
import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.WeakHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
    AdCallbacks, MenuViewCallback, ActionMenuPresenter, g_2, TabListener,
    MediaPeriod2, PAGNativeAdInteractionListener, SourceEventListener, Lazy {
    /**
     * target stays null until assigned from outside, so any role method called first fails its
     * cast.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(logger: ErrorLogger, templateId: String) {
        kind = 4
        target = logger
    }

    constructor(optional: Absent) {
        kind = 8
        target = optional
    }

    constructor(kind: Int) {
        this.kind = kind
        // Any kind other than 6, 24 and 28 gets a LinkedHashSet. An unknown kind therefore still
        // gets a usable target instead of failing.
        when (kind) {
            6 -> target = HashMap<Any?, Any?>()
            24 -> target = WeakHashMap<Any?, Any?>()
            28 -> target = try {
                XmlPullParserFactory.newInstance()
            } catch (e: XmlPullParserException) {
                // The checked parser exception is rethrown unchecked so the constructor needs no
                // throws clause.
                throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
            }
            else -> target = LinkedHashSet<Any?>()
        }
    }

    constructor(group: ViewGroup) {
        kind = 9
        target = group.overlay
    }

    constructor(divStorageComponentLazy: LazyComponent) {
        kind = 15
        target = lazy(ProviderFunction(divStorageComponentLazy, 28))
    }


    constructor(threadFactory: WorkerThreadFactory) {
        kind = 3
        // Zero core threads, no thread limit, and a SynchronousQueue. Each task goes straight to a
        // thread, a new one if none is idle. Idle threads are discarded after 60 seconds.
        target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    }

    private fun onMenuDismissed(menu: MenuBuilder) {
    }

    override fun onLoadError(v1: String) {
        AdLogger.logLoadError(v1)
    }

    /**
     * On init failure both native containers and both loading views are hidden, so no empty ad
     * slot stays on screen.
     */
    override fun onInitError(error: String) {
        AdLogger.logInitError(error)
        val fragment = target as BrowserFragment
        ViewUtils.setViewVisible(fragment.binding.nativeContainerHome, false)
        ViewUtils.setViewVisible(fragment.binding.nativeContainerHomeSimple, false)
        ViewUtils.setViewVisible(fragment.binding.loadingAd, false)
        ViewUtils.setViewVisible(fragment.binding.loadingAdSimple, false)
        fragment.binding.loadingAd.b()
        fragment.binding.loadingAdSimple.b()
    }

    override fun onMenuModeChanged(menu: MenuBuilder, mode: Boolean) {
        (target as ToolbarHolder).setMenu(menu)
    }

    override fun parseXmlResponse(manager: Uri, onceHandle: DataStream): XmlResult {
        try {
            // A new parser is created for each response, so one factory serves repeated calls.
            val stream = (target as XmlPullParserFactory).newPullParser()
            stream.setInput(onceHandle, null)
            return XmlParserBuilder(manager.toString()).parse(stream) as XmlResult
        } catch (e: XmlPullParserException) {
            // The parser exception is rethrown through IoExceptionWrapper, so callers see an
            // I/O-style failure.
            throw IoExceptionWrapper.wrap(null, e)
        }
    }

    // Keeps loading every loader that is at the earliest position or behind positionUs until none progresses.
    override fun continueLoading(positionUs: Long): Boolean {
        // Becomes true once any pass advances any loader. The outer loop repeats passes until a
        // full pass advances none, or until every loader reports Long.MIN_VALUE.
        var progress = false
        while (true) {
            val nextLoadPositionUs = getNextLoadPositionUs()
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return progress
            }
            var task = false
            val supervisor = target as Array<MediaPeriod2>
            var tasksHandle = 0
            var tasksCount = supervisor.size
            while (tasksHandle < tasksCount) {
                val loader = supervisor[tasksHandle]
                tasksHandle++
                val loaderNextLoadPositionUs = loader.getNextLoadPositionUs()
                // A loader is skipped if it is not at the shared minimum and it is finished or
                // ahead of positionUs. Example: loaders at 5000, 8000 and MIN_VALUE with
                // positionUs 6000. Only the 5000 loader is asked to load, because 8000 is ahead
                // and MIN_VALUE is finished.
                if (loaderNextLoadPositionUs != nextLoadPositionUs && (loaderNextLoadPositionUs == Long.MIN_VALUE || loaderNextLoadPositionUs > positionUs)) continue
                val loaderProgress = loader.continueLoading(positionUs)
                task = task or loaderProgress
            }
            progress = progress or task
            // Stop as soon as a pass makes no progress. Otherwise the outer loop would spin
            // forever on loaders that refuse to load.
            if (task.not()) {
                return progress
            }
        }
    }

    override fun onAdLoaded2(ad: MaxAd) {
        AdLogger.logAdLoaded(ad)
    }

    override fun onMenuOpened(menu: MenuBuilder): Boolean {
        (target as ToolbarHolder).window.callback?.onMenuOpened(108, menu)
        return true
    }

    override fun onMenuClosed(menu: MenuBuilder) {
        // Kind 12 is the bottom-navigation role, which has no ActionMenuView to notify.
        if (kind == 12) {
            return
        }
        (target as ActionMenuView).x?.onMenuClosed(menu)
    }

    override fun onTabSelected(tab: TabSelectedEvent) {
        val controller = target as TabController
        // Ignored until a pager is attached. A missing tab list, tab item or action also does
        // nothing.
        if (controller.pager == null) {
            return
        }
        val position = tab.position
        val tabs = controller.tabs
        if (tabs != null) {
            val tabItem = tabs.get(position) as TabItem?
            val action = if (tabItem == null) null else tabItem.data.action
            if (action != null) {
                val tabHost = (controller.pager as Dispatcher).target as TabHost
                tabHost.navigator.navigate(action)
            }
        }
    }

    override fun getBufferedPositionUs(): Long {
        // MAX_VALUE is a sentinel. If it survives the loop, every loader reported MIN_VALUE or the
        // array was empty.
        var minPositionUs = Long.MAX_VALUE
        val loaders = target as Array<MediaPeriod2>
        val count = loaders.size
        var index = 0
        while (index < count) {
            val bufferedPositionUs = loaders[index].getBufferedPositionUs()
            // Loaders reporting MIN_VALUE are ignored. Example: 3000, MIN_VALUE and 7000 give
            // 3000, and all MIN_VALUE gives MIN_VALUE.
            if (bufferedPositionUs != Long.MIN_VALUE) {
                minPositionUs = Math.min(minPositionUs, bufferedPositionUs)
            }
            ++index
        }
        return if (minPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else minPositionUs
    }

    override fun getNextLoadPositionUs(): Long {
        // Same minimum-ignoring-MIN_VALUE rule as getBufferedPositionUs. continueLoading depends
        // on MIN_VALUE here meaning that no loader has more to load.
        var minPositionUs = Long.MAX_VALUE
        val loaders = target as Array<MediaPeriod2>
        val count = loaders.size
        var index = 0
        while (index < count) {
            val nextLoadPositionUs = loaders[index].getNextLoadPositionUs()
            if (nextLoadPositionUs != Long.MIN_VALUE) {
                minPositionUs = Math.min(minPositionUs, nextLoadPositionUs)
            }
            ++index
        }
        return if (minPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else minPositionUs
    }


    override fun onFailure(e: Exception) {
        (target as ErrorLogger).onFailure(e)
    }

    override fun isLoading(): Boolean {
        val loaders = target as Array<MediaPeriod2>
        var index = 0
        val count = loaders.size
        // True if at least one loader is loading. An empty array gives false.
        while (index < count) {
            val loader = loaders[index]
            ++index
            if (loader.isLoading()) {
                return true
            }
        }
        return false
    }

    override fun onNavigationItemSelected(frame: MenuBuilder, host: MenuItem): Boolean {
        var handled = false
        when (kind) {
            12 -> {
                // Bottom navigation: clears a visible badge on the tapped item, then switches tabs.
                val navigationView = target as com.google.android.material.navigation.d_2
                val listener = navigationView.g
                if (listener != null) {
                    val activity: MainActivity = (listener as NavigationAction).activity
                    val itemId = host.itemId
                    val drawable: Drawable? = (activity.binding.bottomNavigation as BottomNavigationView).c.badgeDrawables.get(itemId) as BadgeDrawable?
                    if (drawable != null && drawable.isVisible) {
                        val menuView = (activity.binding.bottomNavigation as BottomNavigationView).c
                        BottomNavView.checkMenuItemId(itemId)
                        val badges = menuView.badgeDrawables
                        val badge = badges.get(itemId) as BadgeDrawable?
                        BottomNavView.checkMenuItemId(itemId)
                        val buttons = menuView.buttons
                        var itemView: NavItemView? = null
                        if (buttons != null) {
                            for (button in buttons) {
                                if (button.id == itemId) {
                                    itemView = button
                                    break
                                }
                            }
                        }
                        if (itemView != null && itemView.badgeDrawable != null) {
                            val icon = itemView.icon
                            if (icon != null) {
                                itemView.clipChildren = true
                                itemView.clipToPadding = true
                                val attached = itemView.badgeDrawable
                                if (attached != null) {
                                    // The badge is detached from wherever it was attached: the
                                    // parent FrameLayout's foreground if one is referenced,
                                    // otherwise the icon's overlay.
                                    if ((attached.parentReference?.get() as FrameLayout?) != null) {
                                        (attached.parentReference?.get() as FrameLayout?)!!.foreground = null
                                    } else {
                                        icon.overlay.remove(attached)
                                    }
                                }
                            }
                            itemView.badgeDrawable = null
                        }
                        if (badge != null) {
                            // Removed from the map as well as the view, so a later lookup for this
                            // item finds no badge.
                            badges.remove(itemId)
                        }
                    }
                    val selectedItemId = host.itemId
                    val packageName = activity.shotsFragment
                    val css = activity.downloadsFragment
                    if (selectedItemId == 2131362470) {
                        // Tapping home while already on home resets search mode instead of showing
                        // an interstitial.
                        if (activity.currentFragment == activity.homeFragment) {
                            activity.homeFragment.setWebViewVisible(false)
                        } else if (AppConfig.showAds) {
                            AppUtils.showInterstitialAd(activity, activity.getString(2132017763), "inner", ActionCallback(activity, 25), SettingCallback.ignoreFourth, true)
                        }
                        val width = activity.homeFragment.binding
                        width?.webView?.visibility
                        packageName.applyPageState(false)
                        val fragment = activity.homeFragment
                        fragment.paused = true
                        activity.goToFragment(fragment)
                        activity.homeFragment.resumeWebView()
                        css.setCompletedActive(false)
                        activity.logEvent("home_tab_CLick")
                    } else if (selectedItemId == 2131362468) {
                        // Interstitials appear only when ads are enabled and the tap actually
                        // switches fragments.
                        if (activity.currentFragment != packageName && AppConfig.showAds) {
                            AppUtils.showInterstitialAd(activity, activity.getString(2132017763), "inner", ActionCallback(activity, 26), SettingCallback.ignoreFifth, true)
                        }
                        activity.goToFragment(packageName)
                        activity.homeFragment.pauseWebView()
                        packageName.applyPageState(true)
                        activity.homeFragment.paused = false
                        css.setCompletedActive(false)
                        activity.logEvent("trending_tab_CLick")
                    } else if (selectedItemId == 2131362469) {
                        if (activity.currentFragment != css && AppConfig.showAds) {
                            AppUtils.showInterstitialAd(activity, activity.getString(2132017763), "inner", ActionCallback(activity, 27), SettingCallback.ignoreSixth, true)
                        }
                        packageName.applyPageState(false)
                        val p3 = activity.homeFragment
                        p3.paused = false
                        p3.pauseWebView()
                        Log.i("download", "loadDownloadedNativeAd: " + NetworkUtils.adLoaded)
                        // The native ad load is launched only if no ad has been loaded yet.
                        if (!NetworkUtils.adLoaded) {
                            val scope = U_2.g(css)
                            CoroutineLauncher.launch(scope, MainDispatcher.dispatcher, null, NativeAdLoader(css, null), 2)
                        }
                        activity.goToFragment(css)
                        css.setCompletedActive(true)
                        activity.logEvent("downloads_tab_CLick")
                    } else if (selectedItemId == 2131362471) {
                        activity.homeFragment.paused = false
                        // Access is requested only when media permission is neither Full nor
                        // Partial. On API 33 and above the request is READ_MEDIA_VIDEO, and below
                        // it is WRITE_EXTERNAL_STORAGE.
                        if (AppUtils.getMediaPermissionState(activity) != AccessLevel.Full && AppUtils.getMediaPermissionState(activity) != AccessLevel.Partial) {
                            val dismiss = PermissionRationale(activity, 1)
                            activity.getString(2132018248)
                            c_2.e(activity, if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_VIDEO" else "android.permission.WRITE_EXTERNAL_STORAGE", activity.getString(2132018248), FlagNotifyingListener(3, dismiss))
                        } else {
                            val wordsCount = activity.currentFragment
                            val row = activity.featureFragment
                            if (wordsCount != row && AppConfig.showAds) {
                                AppUtils.showInterstitialAd(activity, activity.getString(2132017763), "inner", ActionCallback(activity, 28), SettingCallback.ignoreSeventh, true)
                            }
                            packageName.applyPageState(false)
                            activity.homeFragment.pauseWebView()
                            activity.goToFragment(row)
                            row.loadNativeAd()
                            css.setCompletedActive(false)
                            // The background coroutine runs only while MediaListFragment has no ad
                            // loaded.
                            if (!MediaListFragment.adLoaded) {
                                CoroutineLauncher.launch(U_2.g(activity), Dispatchers.IO, null, MainLaunchCoroutine(activity, null), 2)
                            }
                            activity.logEvent("player_tab_CLick")
                        }
                    } else {
                        // handled is set true only for item ids not matched above. The four
                        // matched ids, and a null listener, return false.
                        handled = true
                    }
                }
                return handled
            }
            else -> {
                val itemClickListener = (target as ActionMenuView).C
                return if (itemClickListener != null && ((itemClickListener as MultiRoleHolder).target as Toolbar).I.a(host)) {
                    true
                } else {
                    handled
                }
            }
        }
    }

    fun getSideSheetContentWidth(): Int {
        // Clamped at zero. Example: m=400, l=100, n=50 gives 250, while m=100, l=100, n=50 gives 0
        // instead of -50.
        val selectedMaxHeight = target as SideSheetBehavior<*>
        return Math.max(0, selectedMaxHeight.m - selectedMaxHeight.l - selectedMaxHeight.n)
    }

    override fun onAdHidden2(ad: MaxAd) {
        AdLogger.logAdHidden(ad)
        (target as BrowserFragment).updateNativeAdView()
    }

    override fun onAdClicked() {
        (target as NativeAdHolder).callback?.reportAdClicked()
    }

    override fun onAdDismissed() {
    }

    override fun onAdShowed() {
        (target as NativeAdHolder).callback?.reportAdImpression()
    }

    override fun onBillingServiceDisconnected() {
        AdLogger.logInfo("Fail to connect with Google Play")
        // A disconnect does not retry directly. It launches a coroutine on the main dispatcher.
        CoroutineLauncher.launch(CoroutineLauncher.scopeFor(MainDispatcher.dispatcher), null, null, BillingCoroutine(2, null), 3)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.code
        // Only response code 0 launches the purchase coroutine. Any other code is logged nowhere
        // and ignored.
        if (responseCode == 0) {
            AdLogger.logInfo("Connected to Google Play")
            CoroutineLauncher.launch(CoroutineLauncher.scopeFor(MainDispatcher.dispatcher), null, null, BillingPurchaseCoroutine(target as BindingHolder, null), 3)
        }
    }

    override fun reevaluateBuffer(positionUs: Long) {
        // Forwarded unchanged to every loader, with no filtering by position.
        for (periodInfo in target as Array<MediaPeriod2>) {
            periodInfo.reevaluateBuffer(positionUs)
        }
    }

    override fun selectTab(tab: TabSelectedEvent) {
        val pager = (target as TabController).pager
        // Same guard as onTabSelected: selection is dropped while no pager is attached.
        if (pager == null) {
            return
        }
        val position = tab.position
        ((pager as Dispatcher).target as TabHost).viewPager.setCurrentItem(position)
    }

    override fun onAdDisplayFailed2(v1: String) {
        AdLogger.logAdDisplayFailed(v1)
    }

    override fun onAdClicked2(ad: MaxAd) {
        AdLogger.logAdClicked(ad)
    }

    /**
     * A null from the wrapped Lazy is turned into an exception here, so callers never receive
     * null.
     */
    override fun getValue(): Any = (target as Lazy).getValue() ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")


        @JvmStatic
        fun parseJsonValue(json: JSONObject, type: JsonValueType, key: String): ImdbScrapeState = when (type) {
            JsonValueType.BOOLEAN -> BooleanValue(key, json.getBoolean("value"))
            JsonValueType.COLOR -> ColorValue(key, AdLogger.toColorInt(json.getString("value")))
            JsonValueType.NUMBER -> LongValue(key, json.getLong("value"))
            JsonValueType.DECIMAL -> DoubleValue(key, json.getDouble("value"))
            JsonValueType.URL -> {
                val url = json.getString("value")
                try {
                    // URL is built only to validate the string. The unchanged string is what gets
                    // stored.
                    URL(url)
                } catch (e: MalformedURLException) {
                    throw IllegalArgumentException("Invalid url " + url)
                }
                UrlValue(key, url)
            }
            JsonValueType.TEXT -> StringValue(key, json.getString("value"))
            JsonValueType.LIST -> ArrayValue(key, json.getJSONArray("value"))
            JsonValueType.MAP -> ObjectValue(key, json.getJSONObject("value"))
        }
