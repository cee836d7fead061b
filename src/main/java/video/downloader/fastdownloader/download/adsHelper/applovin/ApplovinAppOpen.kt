/*
 * Shows an AppLovin MAX app-open ad when the app process returns to the foreground, following the
 * same flag and timing scheme as the AdMob version, and can also log Firebase events. The
 * constructor registers the object for activity callbacks and for the process lifecycle. The
 * activity callbacks maintain currentActivity and the shared dontShowAd flag, which onStart reads
 * together with ad age and the time since the last ad. Unlike the AdMob version, fetchAd builds a
 * new MaxAppOpenAd and listener on each load. onStart also requires the SDK to be initialized and
 * the ad to report isReady before it calls showAd.
 */
package video.downloader.fastdownloader.download.adsHelper.applovin

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.AppOpenLoadCallBack
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdActivity
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import app.network.NetworkUtils
import app.config2.AppConfig
import video.downloader.fastdownloader.download.activities.App
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.SplashActivity
import video.downloader.fastdownloader.download.activities.VideoPlayerActivity

class ApplovinAppOpen(myApplication: App) : LifecycleObserver, Application.ActivityLifecycleCallbacks {

    val application: App
    /**
     * The analytics instance is created on first use by logEvent, not at construction.
     */
    val analytics by lazy {
        FirebaseAnalytics.getInstance(application)
    }
    /**
     * Replaced by a new instance on each load in fetchAd.
     */
    var appOpenAd: MaxAppOpenAd? = null

    var currentActivity: Activity? = null

    /**
     * Compared with Date().time in isAdAvailable. This class never writes it, and while it is 0,
     * isAdAvailable is false even with a non-null ad.
     */
    var loadTime: Long = 0


    companion object {
        var isShowingAd = false

        // True while a splash or player screen is in front
        var dontShowAd = false
    }

    /**
     * Constructor.
     */
    init {
        application = myApplication

        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }


    fun fetchAd() {

        // The blocked-network check runs before the availability check, so nothing is logged or
        // loaded while blocked.
        if (NetworkUtils.isNetworkBlocked(application)) return
        Log.i("applovin_app_open_ad_log", "fetching ad ")
        Log.i("applovin_app_open_ad_log", "isAdAvailableApplovin: " + isAdAvailable())
        // If a fresh ad is cached, no new load starts.
        if (isAdAvailable()) {
            return
        }
        // A second gate uses AppConfig's own connectivity check. If it fails, the old ad reference
        // is kept unchanged.
        if (AppConfig.isNetworkAvailable(application)) {
            val appOpenAd = MaxAppOpenAd(
                "YOUR_APPLOVIN_AD_UNIT_ID",
                application.applicationContext
            )
            // The field is assigned before setListener and loadAd run, so the listener can reach
            // the ad through this object.
            this.appOpenAd = appOpenAd
            this.appOpenAd?.setListener(AppOpenLoadCallBack(this, 6))
            this.appOpenAd?.loadAd()
        }

    }


    // A loaded ad is usable for four hours
    fun isAdAvailable(): Boolean {
        return appOpenAd != null && (Date().time - loadTime < 3600000 * 4)
    }

    /**
     * The event name is used both as the event and as a string parameter with the same value. Any
     * exception is swallowed, so analytics failures never reach the caller.
     */
    fun logEvent(eventName: String) {
        try {
            val bundle = Bundle()
            bundle.putString(eventName, eventName)
            analytics.logEvent(eventName, bundle)
        } catch (e: Exception) {

        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // AdActivity is skipped so that an ad's own screen never becomes currentActivity.
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }


    override fun onActivityDestroyed(activity: Activity) {
        // The reference is cleared whichever activity is destroyed.
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
        // The last activity to start or resume decides the flag. Splash and player screens
        // suppress the ad, and any other screen allows it.
        if (activity is SplashActivity || activity is VideoPlayerActivity || activity is DailymotionPlayer) {
            dontShowAd = true
        } else {
            dontShowAd = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
        if (activity is SplashActivity || activity is VideoPlayerActivity || activity is DailymotionPlayer) {
            dontShowAd = true
        } else {
            dontShowAd = false
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.i("applovin_app_open_ad_log", "onStart")
        if (NetworkUtils.isNetworkBlocked(application)) return
            // The same gate as the AdMob version: no ad already showing, a fresh ad, no
            // suppressing screen, and MainActivity.isInitialized false.
            if (!isShowingAd && isAdAvailable() && !dontShowAd && !MainActivity.isInitialized) {
                val last = AppConfig.lastAdTime
                val current = Calendar.getInstance().timeInMillis
                val diff = current - last
                // For example, a gap of 4,900 ms truncates to 4 seconds and the ad is refused,
                // while 7,200 ms gives 7 and the ad may be shown.
                val second = TimeUnit.MILLISECONDS.toSeconds(diff).toInt()
                // Only show when more than five seconds passed since the last ad
                if (second > 5) {
                    Log.i("applovin_app_open_ad_log", "show open app ad function called ")

                    if (!isShowingAd && isAdAvailable() && !MainActivity.isInitialized) {
                        Log.i("applovin_app_open_ad_log", "Will show ad.")
                        // If the SDK is not yet initialized, this returns without fetching, so no
                        // new load starts from here.
                        if (appOpenAd != null && AppLovinSdk.getInstance(application)
                                .isInitialized
                        ) {
                            // An ad that is not ready triggers fetchAd, which returns early while
                            // isAdAvailable is true.
                            if (appOpenAd?.isReady == true) {
                                // Check if the current activity is available and show the ad
                                if (currentActivity != null) {
                                    // showAd takes no activity argument; currentActivity only
                                    // decides whether the show is attempted.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        appOpenAd?.showAd()
                                    }
                                }
                            } else {
                                fetchAd()
                                return
                            }
                        } else {
                            return
                        }
                    } else {
                        Log.i("applovin_app_open_ad_log", "Can not show ad.")
                        fetchAd()
                    }
                } else {
                    Log.i("applovin_app_open_ad_log", "can not show ad with else 2")
                    fetchAd()
                }
            } else {
                Log.i("applovin_app_open_ad_log", "can not show ad with else 2")
                // Every refused branch except the uninitialized-SDK path asks for a new load.
                fetchAd()
            }
    }

}
