package ad.applovin.loaders

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Calendar

import video.downloader.fastdownloader.download.activities.MainActivity

import app.config2.AppConfig

import app.compare.AppUtils

import app.network.NetworkUtils

import ads.InterstitialManager

import billing.BillingCallbacks
import billing.PurchasesBroadcastReceiver
import billing.PurchasesListener

import firebase.InstallationStore

/**
 * The fields are shared by the roles the constructors set up: native ad loading, interstitial ad
 * callbacks, Crashlytics data collection state and billing broadcast registration.
 */
class AdCoordinator : MaxAdListener {
    /**
     * Each constructor gives these fields a different type: context or screen name, listener or
     * lock, and so on. A method used with the wrong constructor's fields fails its casts with
     * ClassCastException.
     */
    val data: Any?
    var handler: Any? = null
    var flag: Boolean = false
    var state: Any? = null
    val target: Any?
    var value: Any? = null

    /**
     * Billing role. Both receivers are built here; registerPurchaseReceivers decides how each one
     * is registered.
     */
    constructor(context: Context, purchasesListener: PurchasesListener, billingCallbacks: BillingCallbacks) {
        this.target = context
        this.data = purchasesListener
        this.handler = billingCallbacks
        value = PurchasesBroadcastReceiver(this, true)
        state = PurchasesBroadcastReceiver(this, false)
    }

    /**
     * An explicit value wins. When value is null, the InstallationStore default is used, and an
     * IllegalStateException from it leaves the result false. This only works with the
     * InstallationStore constructor, because target is cast to InstallationStore.
     */
    @Synchronized
    fun isCollectionEnabled(): Boolean {
        var runtimeEnabled: Boolean
        val localValue = value as Boolean?
        if (localValue != null) {
            runtimeEnabled = localValue
        } else {
            runtimeEnabled = false
            try {
                runtimeEnabled = (target as InstallationStore).isDataCollectionDefaultEnabled()
            } catch (ignored: IllegalStateException) {
            }
        }
        logCrashlyticsCollection(runtimeEnabled)
        return runtimeEnabled
    }

    fun loadNativeAd(
        nativeAdTemplate: ConstraintLayout,
        nativeAdContainer: FrameLayout,
        key: String,
        mScreenName: String,
        loadFailed: () -> Unit,
        loadSuccess: (MaxAd?) -> Unit
    ) {
        // state holds a loaded ad not yet handed out, and flag marks a load in flight. Either one
        // skips a duplicate load. NativeAdLoadListener clears all three after every result, so the
        // next call starts a fresh load.
        if ((state as MaxAd?) == null && !flag) {
            Log.i("native_manager_ad_log", "loadAd: applovin called $mScreenName")
            // This is set before the loader exists, so a second call made during setup is skipped.
            flag = true

            val context = target as Context
            val loader = MaxNativeAdLoader(key, context)
            handler = loader
            loader.setRevenueListener(AdInitCallback(context, 0))
            (handler as MaxNativeAdLoader?)?.setNativeAdListener(NativeAdLoadListener(mScreenName, this, nativeAdTemplate, nativeAdContainer, loadSuccess, loadFailed))
            (handler as MaxNativeAdLoader?)?.loadAd(value as MaxNativeAdView?)
        } else {
            Log.i("native_manager_ad_log", "PreLoadNative: applovin Native ad is already loaded or loading")
        }
    }

    fun showNativeAd(
        nativeContainer: ConstraintLayout,
        admobContainer: FrameLayout,
        adId: String,
        screenName: String,
        adFail: () -> Unit,
        adReturn: (MaxAd?) -> Unit
    ) {
        // A disabled feature, a premium user or no network hides the container instead of loading.
        if (AppConfig.isNativeAdEnabled) {
            val context = target as Context
            if (!NetworkUtils.isPremium(context) && AppUtils.isNetworkAvailable(context)) {
                val isClicked: () -> Unit = { adFail.invoke() }
                val callback: (MaxAd?) -> Unit = { adReturn.invoke(it) }

                // Only mode 3 with preload loads immediately. Every other case waits for the
                // container's global layout.
                if (AppConfig.nativeAdLoadMode == 3) {
                    if (AppConfig.preloadNativeAd) {
                        loadNativeAd(nativeContainer, admobContainer, adId, screenName, { isClicked.invoke() }, { maxAd ->
                            callback.invoke(maxAd)
                        })
                    } else {
                        nativeContainer.viewTreeObserver.addOnGlobalLayoutListener(
                            NativeAdLayoutListener(
                                nativeContainer,
                                this,
                                admobContainer,
                                adId,
                                screenName,
                                isClicked,
                                callback,
                                0
                            )
                        )
                    }
                } else {
                    nativeContainer.viewTreeObserver.addOnGlobalLayoutListener(
                        NativeAdLayoutListener(
                            nativeContainer,
                            this,
                            admobContainer,
                            adId,
                            screenName,
                            isClicked,
                            callback,
                            1
                        )
                    )
                }
            } else {
                nativeContainer.visibility = View.GONE
            }
        } else {
            nativeContainer.visibility = View.GONE
        }
    }

    /**
     * Source precedence is: no explicit value means the global setting, flag means the manifest,
     * anything else means the API. A stored preference clears flag, so it reports "API". Example:
     * value=true and flag=true logs "Crashlytics automatic data collection ENABLED by
     * firebase_crashlytics_collection_enabled manifest flag."
     */
    fun logCrashlyticsCollection(enabled: Boolean) {
        val state = if (enabled) "ENABLED" else "DISABLED"
        val source = when {
            (value as Boolean?) == null -> "global Firebase setting"
            flag -> "firebase_crashlytics_collection_enabled manifest flag"
            else -> "API"
        }
        val message = "Crashlytics automatic data collection ${state} by ${source}."
        // The message is built on every call but only emitted when the tag is loggable at DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
    }

    /**
     * The event name is both the bundle key and its value. Reading the Lazy creates
     * FirebaseAnalytics on first use. Every exception is swallowed so analytics failures never
     * interrupt ad flow.
     */
    fun logEvent(message: String) {
        try {
            val bundle = Bundle()
            bundle.putString(message, message)
            ((data as Lazy<*>).value as FirebaseAnalytics).a(bundle, message)
        } catch (e: Exception) {
        }
    }

    fun registerPurchaseReceivers(registerWithPermission: Boolean) {
        val googleReceiverIntentFilter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
        val localBroadcastIntentFilter =
            IntentFilter("com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED").apply {
                addAction("com.android.vending.billing.ALTERNATIVE_BILLING")
            }

        // In the billing role, flag records the registration mode chosen here.
        flag = registerWithPermission
        (state as PurchasesBroadcastReceiver).register(target as Context, localBroadcastIntentFilter)
        if (flag) {
            val receiver = value as PurchasesBroadcastReceiver
            val context = target as Context
            // Locking the receiver and checking registered keeps concurrent or repeated calls from
            // registering it twice.
            synchronized(receiver) {
                if (!receiver.registered) {
                    // The RECEIVER_EXPORTED and RECEIVER_NOT_EXPORTED flags exist from API 33.
                    // Older releases restrict senders by permission instead.
                    if (Build.VERSION.SDK_INT >= 33) {
                        context.registerReceiver(
                            receiver,
                            googleReceiverIntentFilter,
                            if (receiver.exported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED
                        )
                    } else {
                        context.registerReceiver(
                            receiver,
                            googleReceiverIntentFilter,
                            "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST",
                            null
                        )
                    }
                    receiver.registered = true
                }
            }
            return
        }
        (value as PurchasesBroadcastReceiver).register(target as Context, googleReceiverIntentFilter)
    }

    override fun onAdClicked(ad: MaxAd) {}

    /**
     * Clearing the shared ad lets the next loadInterstitialAd create a new one. state is the
     * failure callback in this role.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Log.i("interstitial_manager_ad_log", "onAdDisplayFailed: applovin interstitial AD Display Failed ${target as String}")
        InterstitialAds.interstitialAd = null
        MainActivity.isInterstitialShowing = false
        (state as Function0<*>).invoke()
    }

    /**
     * The ad is cleared as soon as it shows, so the next load isn't blocked by its non-null check.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        InterstitialAds.interstitialAd = null
        Log.i("interstitial_manager_ad_log", "onAdDisplayed: applovin interstitial AD Displayed on screen: ${target as String}")
    }

    /**
     * flag is isHome here. Home shows stamp the current time. Other shows restore the times that
     * showAndLoadInterstitialAd zeroed, so they don't start a cooldown.
     */
    override fun onAdHidden(ad: MaxAd) {
        if (flag) {
            AppConfig.lastInterstitialTime = Calendar.getInstance().timeInMillis
            AppConfig.lastAdDismissTime = Calendar.getInstance().timeInMillis
        } else {
            AppConfig.lastInterstitialTime = AppConfig.previousInterstitialTime
            AppConfig.lastAdDismissTime = AppConfig.previousAdDismissTime
        }
        MainActivity.isInterstitialShowing = false
        @Suppress("UNCHECKED_CAST")
        (handler as (Boolean) -> Unit).invoke(true)
        val activity = value as Activity
        val admobId = data as String
        val screenName = target as String
        // After dismissal, an AdMob interstitial is loaded for the next opportunity.
        InterstitialManager.loadInterstitial(activity, admobId, screenName)
        Log.i("interstitial_manager_ad_log", "onAdHidden: applovin interstitial AD Dismissed $screenName")
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        @Suppress("UNCHECKED_CAST")
        (handler as (Boolean) -> Unit).invoke(false)
        InterstitialAds.interstitialAd = null
        MainActivity.isInterstitialShowing = false
    }

    override fun onAdLoaded(ad: MaxAd) {
        Log.i("interstitial_manager_ad_log", "onAdLoaded: applovin ${target as String}")
    }

    constructor(context: Context) {
        this.target = context
        this.data = lazy { FirebaseAnalytics.getInstance(target as Context) }
    }

    /**
     * Precedence is the stored preference, then manifest meta-data, then null, which defers to
     * InstallationStore. flag is true only when the manifest value is used.
     */
    constructor(installationStore: InstallationStore) {
        data = Any()
        handler = TaskCompletionSource<Any?>()
        flag = false
        state = TaskCompletionSource<Any?>()
        // This runs before installationStore.context is read.
        installationStore.checkAvailable()
        val app = installationStore.context
        target = installationStore
        val preferences = app.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE)
        val isEnabled = if (preferences.contains("firebase_crashlytics_collection_enabled")) {
            flag = false
            // The default true is never used, because contains was checked first.
            preferences.getBoolean("firebase_crashlytics_collection_enabled", true)
        } else {
            null
        }
        val param = isEnabled ?: run {
            val manifestValue: Boolean? = try {
                val metadata = app.packageManager?.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)?.metaData
                if (metadata != null && metadata.containsKey("firebase_crashlytics_collection_enabled")) {
                    metadata.getBoolean("firebase_crashlytics_collection_enabled")
                } else null
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("FirebaseCrashlytics", "Could not read data collection permission from manifest", e)
                null
            }
            if (manifestValue == null) {
                flag = false
                null
            } else {
                flag = true
                java.lang.Boolean.TRUE == manifestValue
            }
        }
        value = param
        // handler completes now when collection is enabled. state stays pending.
        synchronized(data as Any) {
            if (isCollectionEnabled()) {
                @Suppress("UNCHECKED_CAST")
                (handler as TaskCompletionSource<Any?>).trySetResult(null)
            }
        }
    }

    constructor(
        activity: Activity,
        screenName: String,
        admobId: String,
        action: () -> Unit,
        clickedAction: (Boolean) -> Unit,
        isGoogleCollector: Boolean
    ) {
        this.target = screenName
        // onAdHidden reads this as the home flag to choose its timestamp handling.
        this.flag = isGoogleCollector
        this.handler = clickedAction
        this.value = activity
        this.data = admobId
        this.state = action
    }
}
