// The roles of the R8-merged TypedDelegate that the app never creates with these kinds (FCM
// message keys, FileDownloader service proxy, Vungle/Pangle/rewarded ad listeners, menu, datastore
// and DivKit internals, and kind 11, the for-you page of another version): moved here unchanged,
// out of the build (stayout-shots.txt). The app's page-listener role stays in TypedDelegate.kt.
package app.ads2

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.BaseBundle
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.b_2
import androidx.browser.customtabs.EngagementSignalsCallback
import androidx.fragment.app.N_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.WorkDatabase

import binder.EngagementCallbackBinder

import collection.BaseArrayMap
import collection.KeyedArrayMap

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.c_2
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.liulishuo.filedownloader.model.FileDownloadHeader
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.SDKInitStatusListener
import com.vungle.ads.BannerAdListener
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError
import com.vungle.mediation.VungleInterstitialAdapter

import ads.AppOpenAdAdapter

import compat.MenuHostProvider

import datastore.StoreCorruptionException
import datastore.StoreCorruptionHandler

import divcreation.ViewCreator

import divpatch.PatchCache

import downloader.DownloadServiceProxy
import downloader.GuardedServiceProxy
import downloader.SharedServiceProxy

import emoji.EmojiEditHelper

import encoding.EncoderConfig
import encoding.JsonEncoderContext

import feed.ForYouFragment

import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import java.util.MissingFormatArgumentException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import menu.CascadingPopup
import menu.MenuCallback
import menu.MenuEntry
import menu.MenuInfo
import menu.MenuModel

import net.premiumads.sdk.admob.PremiumRewardedAd

import org.json.JSONArray
import org.json.JSONException

import pager.PageListener

import pool.ConnectionPoolCore

import reflection.InstanceConstructor

import runnables.KindedRunnable

import scheduling.TaskQueueRunner

import statements.StatementsExecutor

import support.Checks
import support.ProcessSettings

import tabs.TabInfo
import tabs.TabSelectionListener

import ui.ViewTools

import validation.ValueValidator

import valuetypes.ValueTypeHelper

import video.downloader.fastdownloader.download.activities.HotVideoPlayer

import widget.MenuHoverListener
import widget.ToolbarMenuCallback

/**
 * Shared implementation of many callbacks: [kind] selects the behaviour and [target] holds the wrapped object.
 */
class TypedDelegate : OnUserEarnedRewardListener, InstanceConstructor, BannerAdListener, PageListener,
    EngagementSignalsCallback, StoreCorruptionHandler, ValueTypeHelper, ValueValidator, MenuHoverListener,
    ToolbarMenuCallback, MenuCallback, TabSelectionListener, SDKInitStatusListener, RewardItem,
    PAGAppOpenAdInteractionListener, DownloadServiceProxy {

    /**
     * Fixed at construction and chooses the role where one method serves several. 22 makes
     * getAmount and getType read a RewardInfo, and 11 makes onPageSelected and onScrollFraction
     * drive a ForYouFragment. Every other value takes the else branch.
     */
    @JvmField
    val kind: Int

    /**
     * Each role casts this on every call to the type it expects. A target that doesn't match the
     * role's type throws ClassCastException at the first such call, not at construction.
     */
    @JvmField
    var target: Any? = null

    /**
     * Pairs any target with any kind without checking that they fit together.
     */
    constructor(target: Any?, kind: Int) {
        this.kind   = kind
        this.target = target
    }

    companion object {
        @JvmStatic
        fun isNotification(bundle: Bundle): Boolean {
            // Checks the short key and its long "gcm.notification." form. A bundle holding
            // "gcm.notification.e" = "1" counts as a notification; any other value, including
            // "true", does not.
            return "1" == bundle.getString("gcm.n.e")
                    || "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun userFriendlyKey(key: String): String {
            // Drops the six-character short prefix for log messages, so "gcm.n.title" becomes
            // "title". Keys with the long prefix are returned unchanged.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }
    }

    private fun onFraction(fraction: Float) {}

    /**
     * Returns null both when the key is absent or empty and when its text is not a JSON array.
     * Callers cannot tell these cases apart and treat both as having no arguments.
     */
    fun getJsonArray(key: String): JSONArray? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                // TextUtils.isEmpty is true for null, so the value is non-null by this point.
                return JSONArray(value!!)
            } catch (e: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key " + userFriendlyKey(key) + ": " + value + ", falling back to default")
                return null
            }
        }
        return null
    }

    /**
     * A literal value under the key wins. Otherwise "<key>_loc_key" is looked up as a string
     * resource name in packageName and formatted with "<key>_loc_args". The result stays null when
     * no resource name is given, the resource is missing or formatting fails.
     */
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val locKey = getString(key + "_loc_key")
        val empty = TextUtils.isEmpty(locKey)
        var result: String? = null
        if (!empty) {
            // getIdentifier returns 0 when no string resource has that name.
            val identifier = resources.getIdentifier(locKey, "string", packageName)
            if (identifier == 0) {
                Log.w("NotificationParams",
                    userFriendlyKey(key + "_loc_key") + " resource not found: " + key + " Default value will be used.")
            } else {
                val array = getJsonArray(key + "_loc_args")
                val args: Array<String?>?
                if (array == null) {
                    args = null
                } else {
                    val length = array.length()
                    args = arrayOfNulls(length)
                    for (i in 0 until length) {
                        // optString turns each element into text, so [3,"a"] becomes the arguments
                        // "3" and "a".
                        args[i] = array.optString(i)
                    }
                }
                if (args == null) {
                    // Without arguments the resource is returned unformatted, so any placeholders
                    // in it stay as written.
                    result = resources.getString(identifier)
                } else {
                    try {
                        // If the array has fewer entries than the format needs, the exception
                        // below is caught and the result stays null.
                        result = resources.getString(identifier, *args)
                    } catch (e: MissingFormatArgumentException) {
                        Log.w("NotificationParams",
                            "Missing format argument for " + userFriendlyKey(key) + ": " + Arrays.toString(args)
                                    + " Default value will be used.", e)
                    }
                }
            }
        }
        return result
    }

    /**
     * Needs a Bundle target, as the kind 8 constructor sets. A short-prefixed key that is missing
     * falls back to its long form when that exists. For example, "gcm.n.title" reads
     * "gcm.notification.title" when only the latter is present; otherwise the original key is read
     * and yields null if absent.
     */
    fun getString(key: String): String? {
        val bundle: BaseBundle = target as Bundle
        var lookupKey = key
        if (!bundle.containsKey(lookupKey) && lookupKey.startsWith("gcm.n.")) {
            val fallbackKey: String
            if (!lookupKey.startsWith("gcm.n.")) {
                fallbackKey = lookupKey
            } else {
                fallbackKey = lookupKey.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(fallbackKey)) {
                lookupKey = fallbackKey
            }
        }
        return bundle.getString(lookupKey)
    }

    /**
     * Gives each string key one view id, generated on its first request and stored in the
     * KeyedArrayMap target (kind 29). Later requests for the same key return the same id, and a
     * null key gives -1.
     */
    fun viewIdFor(key: String?): Int {
        if (key == null) {
            return -1
        }
        @Suppress("UNCHECKED_CAST")
        val ids: BaseArrayMap<String, Any?> = target as KeyedArrayMap<String, Any?>
        var id = ids.getOrDefault(key, null)
        if (id == null) {
            id = View.generateViewId()
            ids.put(key, id)
        }
        // Stored values come from View.generateViewId, so they are Integers.
        return (id as Number).toInt()
    }

    /**
     * Returns a copy that keeps only keys starting with "google.c.a." plus "from". Keys are read
     * from the source while removals go to the copy, so the set being iterated is never modified.
     */
    fun analyticsBundle(): Bundle {
        val source = target as Bundle
        val bundle = Bundle(source)
        for (key in source.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    /**
     * The download-service methods forward straight to the proxy target. For kind 27 that proxy is
     * chosen by ProcessSettings.current.nonSeparate.
     */
    override fun statusOf(id: Int): Byte {
        return (target as DownloadServiceProxy).statusOf(id)
    }

    override fun pauseTask(id: Int): Boolean {
        return (target as DownloadServiceProxy).pauseTask(id)
    }

    override fun soFarBytes(id: Int): Long {
        return (target as DownloadServiceProxy).soFarBytes(id)
    }

    /**
     * Calls the no-argument constructor held as target. A failure inside the constructor is
     * rethrown with the constructor's own exception as cause, and an access failure becomes an
     * AssertionError.
     */
    override fun construct(): Any? {
        val constructor = target as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke " + constructor + " with no args", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Failed to invoke " + constructor + " with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    /**
     * Finds which shown menu the hovered item belongs to and does nothing if it is not shown.
     * Otherwise it schedules a task with the next shown menu, or null when the hovered one is
     * last. With three shown menus and a hover in index 1, the task gets index 2 and runs 200 ms
     * later.
     */
    override fun onItemHoverEnter(menu: MenuModel, item: MenuEntry) {
        val popup = target as CascadingPopup
        val handler: Handler = popup.handler
        // A null token clears every pending callback and message on the handler, not only those
        // for this menu.
        handler.removeCallbacksAndMessages(null)
        val shownMenus = popup.shownMenus
        val size = shownMenus.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (shownMenus[index] as MenuInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        val nextInfo: MenuInfo? = if (index < shownMenus.size) shownMenus[index] as MenuInfo else null
        val task = KindedRunnable(2, this, nextInfo, item, menu)
        val uptime = SystemClock.uptimeMillis() + 200L
        // The menu is the token, so onItemHoverExit can cancel exactly this pending task.
        popup.handler.postAtTime(task, menu, uptime)
    }

    /**
     * Delegates to the function given to the kind 7 constructor and returns whatever it produces.
     */
    override fun handleCorruption(exception: StoreCorruptionException): Any? {
        @Suppress("UNCHECKED_CAST")
        return (target as (StoreCorruptionException) -> Any?).invoke(exception)
    }

    /**
     * Passes the menu to each registered provider, except when the toolbar's presenter exists and
     * its check returns true.
     */
    override fun onMenuModeChange(menu: MenuModel) {
        val toolbar = target as Toolbar
        val presenter: b_2? = toolbar.b.v
        if (presenter == null || !presenter.m()) {
            @Suppress("UNCHECKED_CAST")
            for (provider in toolbar.I.providers as CopyOnWriteArrayList<MenuHostProvider>) {
                (provider as N_2).a.s(menu)
            }
        }
    }

    override fun onTabUnselected(tab: TabInfo) {}

    /**
     * For kind 22 the amount arrives as text and is parsed, with any failure logged and reported
     * as 0. "10" gives 10 and "ten" gives 0; other kinds read the PAGRewardItem amount directly.
     */
    override fun getAmount(): Int {
        when (kind) {
            22 -> {
                var amount: Int
                try {
                    amount = Integer.parseInt((target as RewardInfo).rewardAmount)
                } catch (e: Exception) {
                    Log.w(MintegralMediationAdapter.TAG, "Failed to get reward amount.", e)
                    amount = 0
                }
                return amount
            }
            else -> return (target as PAGRewardItem).rewardAmount
        }
    }

    override fun getType(): String {
        return when (kind) {
            22   -> (target as RewardInfo).rewardName
            else -> (target as PAGRewardItem).rewardName
        }
    }

    /**
     * Only kind 11 reacts. Once the fraction lies in the band 0.5 to 0.55, it hides and stops the
     * scroll hint and records "scrollForYouAnimation" as true. A scroll passing through the band
     * can trigger this more than once. When the fragment has no pref and no activity, nothing
     * happens.
     */
    override fun onScrollFraction(fraction: Float) {
        when (kind) {
            11 -> {
                val offset = fraction.toDouble()
                if (0.5 <= offset && offset <= 0.55) {
                    val fragment = target as ForYouFragment
                    val pref = fragment.pref
                    if (pref != null) {
                        val scrollAnimation = fragment.binding.scrollAnimation as LottieAnimationView
                        ViewTools.setVisible(scrollAnimation, false)
                        (fragment.binding.scrollAnimation as LottieAnimationView).l()
                        pref.setBoolean("scrollForYouAnimation", true)
                    } else {
                        val activity: Context? = fragment.activity
                        if (activity != null) {
                            val scrollAnimation = fragment.binding.scrollAnimation as LottieAnimationView
                            ViewTools.setVisible(scrollAnimation, false)
                            (fragment.binding.scrollAnimation as LottieAnimationView).l()
                            val editor: SharedPreferences.Editor = activity.getSharedPreferences("DownloaderSharedPref",
                                0).edit()
                            editor.putBoolean("scrollForYouAnimation", true)
                            // apply writes the flag to disk asynchronously, without blocking the
                            // scroll callback.
                            editor.apply()
                        }
                    }
                }
                return
            }
            else -> return
        }
    }

    override fun onScrollStateChanged(state: Int) {}

    override fun isConnected(): Boolean {
        return (target as DownloadServiceProxy).isConnected()
    }

    override fun onPageScrolled(position: Int, offset: Float) {}

    override fun onPageSettled(position: Int) {}

    /**
     * Returning false leaves the selection unhandled, so other handlers may still process it.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }

    override fun pauseAll() {
        (target as DownloadServiceProxy).pauseAll()
    }

    override fun isIdle(): Boolean {
        return (target as DownloadServiceProxy).isIdle()
    }

    /**
     * Returns the target as the default value; for kind 5 this is a fresh empty JSONArray.
     */
    override fun defaultValue(): Any? {
        return target as JSONArray
    }

    /**
     * The app-open callbacks do nothing until the adapter's mediation callback has been set.
     */
    override fun onAdClicked() {
        val callback: MediationAdCallback? = (target as AppOpenAdAdapter).adCallback
        if (callback != null) {
            callback.reportAdClicked()
        }
    }

    override fun onAdDismissed() {
        val callback: MediationAdCallback? = (target as AppOpenAdAdapter).adCallback
        if (callback != null) {
            callback.onAdClosed()
        }
    }

    override fun onAdEnd(ad: BaseAd) {}

    /**
     * Converts the Vungle error into an AdMob AdError, logs it, then reports the failure to the
     * interstitial's listener if one is set.
     */
    override fun onAdFailedToLoad(ad: BaseAd, error: VungleError) {
        val adError: AdError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdFailedToLoad(adapter, adError)
        }
    }

    /**
     * A play failure is only logged; no listener is told.
     */
    override fun onAdFailedToPlay(ad: BaseAd, error: VungleError) {
        val adError: AdError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
    }

    override fun onAdImpression(ad: BaseAd) {}

    override fun onAdLeftApplication(ad: BaseAd) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdLeftApplication(adapter)
        }
    }

    override fun onAdLoaded(ad: BaseAd) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdLoaded(adapter)
        }
    }

    /**
     * Reports opened before impression, and the impression only when a callback existed at the
     * first check.
     */
    override fun onAdShowed() {
        val adapter = target as AppOpenAdAdapter
        val callback: MediationAdCallback? = adapter.adCallback
        if (callback != null) {
            callback.onAdOpened()
            adapter.adCallback?.reportAdImpression()
        }
    }

    override fun onAdStart(ad: BaseAd) {}

    /**
     * A RemoteException from the binder is logged and swallowed, so the caller continues. Other
     * exceptions still propagate.
     */
    override fun onGreatestScrollPercentageIncreased(scrollPercentage: Int, extras: Bundle) {
        try {
            (target as EngagementCallbackBinder).onGreatestScrollPercentageIncreased(scrollPercentage, extras)
        } catch (e: RemoteException) {
            Log.e("EngagementSigsCallbkRmt", "RemoteException during IEngagementSignalsCallback transaction")
        }
    }

    /**
     * Wraps the message in an AdError with code 105, passes its message to the callback, then logs
     * the full error.
     */
    override fun onInitFail(message: String?) {
        val error: AdError = c_2.j(105, message)
        (target as InitializationCompleteCallback).onInitializationFailed(error.message)
        Log.w(MintegralMediationAdapter.TAG, error.toString())
    }

    override fun onInitSuccess() {
        (target as InitializationCompleteCallback).onInitializationSucceeded()
    }

    /**
     * On kind 11, reaching page 1 hides the scroll hint and records the flag, as onScrollFraction
     * does. For both branches, pull-to-refresh is enabled only on page 0, so position 2 disables
     * it.
     */
    override fun onPageSelected(position: Int) {
        when (kind) {
            11 -> {
                val fragment = target as ForYouFragment
                if (position == 1) {
                    val pref = fragment.pref
                    if (pref != null) {
                        val scrollAnimation = fragment.binding.scrollAnimation as LottieAnimationView
                        ViewTools.setVisible(scrollAnimation, false)
                        (fragment.binding.scrollAnimation as LottieAnimationView).l()
                        pref.setBoolean("scrollForYouAnimation", true)
                    } else {
                        val activity: Context? = fragment.activity
                        if (activity != null) {
                            val scrollAnimation = fragment.binding.scrollAnimation as LottieAnimationView
                            ViewTools.setVisible(scrollAnimation, false)
                            (fragment.binding.scrollAnimation as LottieAnimationView).l()
                            val editor: SharedPreferences.Editor = activity.getSharedPreferences("DownloaderSharedPref",
                                0).edit()
                            editor.putBoolean("scrollForYouAnimation", true)
                            editor.apply()
                        }
                    }
                }
                (fragment.binding.swipeRefresh as SwipeRefreshLayout).isEnabled = position == 0
                return
            }
            else -> {
                ((target as HotVideoPlayer).binding.refreshLayout as SwipeRefreshLayout).isEnabled = position == 0
                return
            }
        }
    }

    override fun onSessionEnded(didUserInteract: Boolean, extras: Bundle) {
        try {
            (target as EngagementCallbackBinder).onSessionEnded(didUserInteract, extras)
        } catch (e: RemoteException) {
            Log.e("EngagementSigsCallbkRmt", "RemoteException during IEngagementSignalsCallback transaction")
        }
    }

    /**
     * The reward is passed on only when the rewarded ad has a listener.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        val rewardedAd = target as PremiumRewardedAd
        if (rewardedAd.d != null) {
            rewardedAd.d.onUserEarnedReward(item)
        }
    }

    override fun onVerticalScrollEvent(isDirectionUp: Boolean, extras: Bundle) {
        try {
            (target as EngagementCallbackBinder).onVerticalScrollEvent(isDirectionUp, extras)
        } catch (e: RemoteException) {
            Log.e("EngagementSigsCallbkRmt", "RemoteException during IEngagementSignalsCallback transaction")
        }
    }

    override fun clearAll() {
        (target as DownloadServiceProxy).clearAll()
    }

    override fun clearTask(id: Int): Boolean {
        return (target as DownloadServiceProxy).clearTask(id)
    }

    override fun totalBytes(id: Int): Long {
        return (target as DownloadServiceProxy).totalBytes(id)
    }

    override fun start(url: String, path: String, header: FileDownloadHeader, forceRedownload: Boolean): Boolean {
        return (target as DownloadServiceProxy).start(url, path, header, forceRedownload)
    }

    override fun bind(context: Context) {
        (target as DownloadServiceProxy).bind(context)
    }

    /**
     * Cancels the delayed task that onItemHoverEnter posted with this menu as its token.
     */
    override fun onItemHoverExit(menu: MenuModel, item: MenuEntry) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    /**
     * Moves the pager to the page matching the selected tab.
     */
    override fun onTabSelected(tab: TabInfo) {
        val position = tab.position
        (target as ViewPager).setCurrentItem(position)
    }

    /**
     * Accepts only JSONArray values; null cannot be passed here.
     */
    override fun isValid(value: Any): Boolean {
        return value is JSONArray
    }

    /**
     * Builds a JSON encoder from the EncoderConfig target and writes the value. The context is
     * closed before the writer is flushed. On IOException the text written so far is returned,
     * which may be partial.
     */
    fun encode(value: Any?): String {
        val writer = StringWriter()
        try {
            val config = target as EncoderConfig
            val context = JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders,
                config.fallbackEncoder, config.ignoreNullValues)
            context.add(value)
            context.close()
            context.jsonWriter.flush()
        } catch (e: IOException) {
            // an encoding error leaves whatever was written so far
        }
        return writer.toString()
    }

    /**
     * "1", or "true" in any letter case, gives true; an absent key or any other text gives false.
     */
    fun getBoolean(key: String): Boolean {
        val value = getString(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    /**
     * "42" gives 42, while "4.2" is logged and gives null. An absent or empty value gives null
     * without a log entry.
     */
    fun getInteger(key: String): Int? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + userFriendlyKey(key) + "(" + value + ") into an int")
                return null
            }
        }
        return null
    }

    /**
     * Kind 28 keeps the statements executor as target.
     */
    constructor(storageStatementsExecutor: StatementsExecutor) {
        kind   = 28
        target = storageStatementsExecutor
    }

    /**
     * One click is reported to the listener as both clicked and opened, in that order.
     */
    override fun onAdClicked(ad: BaseAd) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdClicked(adapter)
            VungleInterstitialAdapter.j(adapter).onAdOpened(adapter)
        }
    }

    /**
     * Only the patch cache is kept; the view creator is accepted but not stored.
     */
    constructor(divPatchCache: PatchCache, divViewCreator: ViewCreator) {
        kind   = 10
        target = divPatchCache
    }

    constructor(workDatabase: WorkDatabase) {
        kind   = 12
        target = workDatabase
    }

    constructor(produceNewData: (StoreCorruptionException) -> Any?) {
        kind   = 7
        target = produceNewData
    }

    /**
     * Kind 5 gets an empty JSONArray, 20 keeps a null target, 23 a LinkedHashMap, 27 a
     * download-service proxy and 29 a KeyedArrayMap. Any other kind, including ones not listed,
     * gets a connection pool running on the shared task queue with minute units.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5    -> target = JSONArray()
            // target stays null
            20   -> {}
            23   -> target = LinkedHashMap<Any?, Any?>()
            27   -> target = if (ProcessSettings.current.nonSeparate) SharedServiceProxy() else GuardedServiceProxy()
            29   -> target = KeyedArrayMap<Any?, Any?>()
            else -> {
                val unit = TimeUnit.MINUTES
                val pool = ConnectionPoolCore(TaskQueueRunner.shared, unit)
                target = pool
            }
        }
    }

    /**
     * Copies the bundle, so later puts into the caller's bundle are not seen by getString.
     */
    constructor(bundle: Bundle) {
        kind   = 8
        target = Bundle(bundle)
    }

    /**
     * Kind 14 rejects a null field before building its emoji helper around it.
     */
    constructor(editText: EditText) {
        kind = 14
        Checks.checkNotNull(editText, "editText cannot be null")
        target = EmojiEditHelper(editText)
    }
}
