/*
 * Coordinates AppLovin MAX ads in two roles chosen by constructor: a native role that loads one
 * native ad at a time into a caller's containers, and an interstitial role where the instance is
 * the MaxAdListener for one show. The same fields hold different things in each role, so each is
 * read with a cast that matches its role. In the native role, showNativeAd checks config, premium
 * state and network, then loads at once or defers to a layout listener. loadNativeAd hands results
 * to NativeAdLoadListener, which writes them back into state, value and flag. In the interstitial
 * role, the callbacks update InterstitialAds' shared slot, MainActivity's showing flag and
 * AppConfig's timers.
 */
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



/**
 * The fields are shared by the roles the constructors set up: native ad loading, interstitial ad
 * callbacks, Crashlytics data collection state and billing broadcast registration.
 */
class AdCoordinator : MaxAdListener {
    /**
     * Native role: a lazy FirebaseAnalytics for logEvent, built on the first event. Interstitial
     * role: the admobId string, passed to InterstitialManager when the ad is hidden.
     */
    val data: Any?
    var handler: Any? = null
    /**
     * Native role: true while a load is in flight. loadNativeAd sets it and NativeAdLoadListener
     * clears it on either outcome. Interstitial role: the last constructor argument, which
     * onAdHidden uses to choose between stamping the timers and restoring the saved ones.
     */
    var flag: Boolean = false
    /**
     * Native role: the loaded MaxAd, held only between NativeAdLoadListener storing it and
     * clearing it after adReturn. Interstitial role: the action run when display fails.
     */
    var state: Any? = null
    /**
     * Holds a Context in the native role and the screen name string in the interstitial role. Each
     * cast below assumes the matching role.
     */
    val target: Any?
    var value: Any? = null



    fun loadNativeAd(
        nativeAdTemplate: ConstraintLayout,
        nativeAdContainer: FrameLayout,
        key: String,
        mScreenName: String,
        loadFailed: () -> Unit,
        loadSuccess: (MaxAd?) -> Unit
    ) {
        // Loads only when no ad is held and none is loading. NativeAdLoadListener clears state
        // right after handing the ad over, so in practice this turns away only calls made while a
        // load is still in flight.
        if ((state as MaxAd?) == null && !flag) {
            Log.i("native_manager_ad_log", "loadAd: applovin called $mScreenName")
            flag = true

            // Precondition: the instance was built with the Context constructor.
            val context = target as Context
            val loader = MaxNativeAdLoader(key, context)
            // The loader is kept in handler so it stays referenced while the listener is attached
            // and loadAd runs.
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
        // If any check fails, the whole native container is hidden and nothing is requested.
        if (AppConfig.isNativeAdEnabled) {
            val context = target as Context
            if (!NetworkUtils.isPremium(context) && AppUtils.isNetworkAvailable(context)) {
                val isClicked: () -> Unit = { adFail.invoke() }
                val callback: (MaxAd?) -> Unit = { adReturn.invoke(it) }

                // Only mode 3 with preload on loads at once. Every other case waits for the
                // container's layout pass via NativeAdLayoutListener, which gets 0 in mode 3 and 1
                // otherwise.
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
     * Uses the message as both the event name and the bundle's key and value. Any exception is
     * swallowed, so a logging failure never interrupts the ad flow.
     */
    fun logEvent(message: String) {
        try {
            val bundle = Bundle()
            bundle.putString(message, message)
            ((data as Lazy<*>).value as FirebaseAnalytics).logEvent(message, bundle)
        } catch (e: Exception) {
        }
    }


    override fun onAdClicked(ad: MaxAd) {}

    /**
     * Clears the shared slot so the next loadInterstitialAd creates a fresh ad, then runs the fail
     * action. The Boolean result callback is not called on this path.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Log.i("interstitial_manager_ad_log", "onAdDisplayFailed: applovin interstitial AD Display Failed ${target as String}")
        InterstitialAds.interstitialAd = null
        MainActivity.isInterstitialShowing = false
        (state as Function0<*>).invoke()
    }

    /**
     * Emptying the slot once the ad is on screen lets the next loadInterstitialAd pass its
     * filled-slot check.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        InterstitialAds.interstitialAd = null
        Log.i("interstitial_manager_ad_log", "onAdDisplayed: applovin interstitial AD Displayed on screen: ${target as String}")
    }

    override fun onAdHidden(ad: MaxAd) {
        // When flag is true (the isHome value from InterstitialAds), both timers are stamped with
        // now, starting a fresh interval. When it is false, the values saved before the non-home
        // zeroing are restored, so a show on those screens does not restart the interval.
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
        // Requests the next interstitial through InterstitialManager so one can be ready for a
        // later show.
        InterstitialManager.loadInterstitial(activity, admobId, screenName)
        Log.i("interstitial_manager_ad_log", "onAdHidden: applovin interstitial AD Dismissed $screenName")
    }

    /**
     * Reports false and frees the slot so a later load is not blocked.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        @Suppress("UNCHECKED_CAST")
        (handler as (Boolean) -> Unit).invoke(false)
        InterstitialAds.interstitialAd = null
        MainActivity.isInterstitialShowing = false
    }

    override fun onAdLoaded(ad: MaxAd) {
        Log.i("interstitial_manager_ad_log", "onAdLoaded: applovin ${target as String}")
    }

    /**
     * Native role: flag starts false and state null, so the first loadNativeAd goes ahead.
     */
    constructor(context: Context) {
        this.target = context
        this.data = lazy { FirebaseAnalytics.getInstance(target as Context) }
    }


    /**
     * Interstitial role, built by showAndLoadInterstitialAd for each show. The MaxAdListener
     * callbacks above read these fields back.
     */
    constructor(
        activity: Activity,
        screenName: String,
        admobId: String,
        action: () -> Unit,
        clickedAction: (Boolean) -> Unit,
        isGoogleCollector: Boolean
    ) {
        this.target = screenName
        this.flag = isGoogleCollector
        this.handler = clickedAction
        this.value = activity
        this.data = admobId
        this.state = action
    }
}
