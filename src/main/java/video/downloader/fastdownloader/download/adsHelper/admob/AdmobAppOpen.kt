/*
 * Shows an AdMob app-open ad when the app process comes back to the foreground, and keeps one
 * loaded ad cached for that moment. The constructor registers the object for per-activity
 * callbacks and as an observer of the process lifecycle, so creating it once in the application is
 * the only setup needed. The activity callbacks keep currentActivity pointing at the latest non-ad
 * screen and set the shared dontShowAd flag for splash and player screens. onStart reads these
 * flags, isShowingAd, the ad's age and the time since the last ad, then either shows the cached ad
 * or calls fetchAd. fetchAd hands this object to its load callback and does not set appOpenAd or
 * loadTime itself.
 */
package video.downloader.fastdownloader.download.adsHelper.admob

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
import ads.AppOpenLoadCallback
import ads.FullScreenCallback
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import app.network.NetworkUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.App
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.SplashActivity
import video.downloader.fastdownloader.download.activities.VideoPlayerActivity
import app.config2.AppConfig

class AdmobAppOpen(myApplication: App) : LifecycleObserver, Application.ActivityLifecycleCallbacks {

    val application: App


    /**
     * The cached ad. Together with loadTime it decides isAdAvailable, so both must be set whenever
     * a load succeeds.
     */
    var appOpenAd: AppOpenAd? = null
    /**
     * A new callback replaces this on every load in fetchAd. Reading it before the first load
     * throws, because it is lateinit.
     */
    lateinit var loadCallback: AppOpenLoadCallback

    /**
     * The host screen for the ad. AdActivity is skipped so that the ad's own screen never becomes
     * its host.
     */
    var currentActivity: Activity? = null

    /**
     * Epoch milliseconds compared with Date().time in isAdAvailable. While it is 0, the difference
     * is far above four hours, so even a non-null ad counts as unavailable.
     */
    var loadTime: Long = 0


    /**
     * These flags live in the companion, so every instance and any other code share one copy.
     */
    companion object {
        /**
         * This class only reads the flag, in onStart, to avoid starting a second ad over one that
         * is already showing.
         */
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
        // The process-wide ON_START fires when the app returns to the foreground, not on every
        // switch between activities.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }


    fun fetchAd() {
        // While NetworkUtils reports the network blocked, nothing is loaded and the call returns
        // silently.
        if (!NetworkUtils.isNetworkBlocked(application.applicationContext)) {
            // Have unused ad, no need to fetch another.

            if (isAdAvailable()) {
                return
            }
            Log.i("admob_app_open_ad_log", "fetchAd: Loading AppOpen Ad")
            loadCallback = AppOpenLoadCallback(this)
            // The catch only handles exceptions thrown synchronously, such as a missing string
            // resource. Load failures reported later go to the callback instead.
            try {
                val request = AdRequest.Builder().build()
                AppOpenAd.load(
                    application,
                    application.resources.getString(R.string.admob_app_open_ad_id),
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    loadCallback
                )
            } catch (e: Exception) {
                Log.i("admob_app_open_ad_log", "fetchAd: ${e.message}")
            }
        }

    }


    // A loaded ad is usable for four hours
    fun isAdAvailable(): Boolean {
        // 3600000 * 4 = 14,400,000 ms, which fits in an Int. An ad loaded at time T stays
        // available until T + 14,399,999 ms.
        return appOpenAd != null && (Date().time - loadTime < 3600000 * 4)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }


    override fun onActivityDestroyed(activity: Activity) {
        // The reference is cleared whichever activity is destroyed, even one that is not
        // currentActivity.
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
        // The last activity to start or resume decides the flag. For example, going back from
        // VideoPlayerActivity to MainActivity sets it to false again.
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
        if (!NetworkUtils.isNetworkBlocked(application.applicationContext)) {
            Log.d(
                "admob_app_open_ad_log", "show Ad Called before " +
                        "isShowingAd=" + isShowingAd
                        + "  isAdAvailable=" + isAdAvailable() +
                        " dontshow=" + dontShowAd + " intertitialShown=${MainActivity.isInitialized} "
            )
            // All four checks must pass. A fresh ad alone is not enough if a splash or player
            // screen is in front.
            if (!isShowingAd && isAdAvailable() && !dontShowAd && !MainActivity.isInitialized) {
                val last = AppConfig.lastAdTime
                val current = Calendar.getInstance().timeInMillis
                val diff = current - last
                // toSeconds truncates. A gap of 5,999 ms gives 5 and is refused, while 6,000 ms
                // gives 6 and the ad is shown.
                val second = TimeUnit.MILLISECONDS.toSeconds(diff).toInt()
                // Only show when more than five seconds passed since the last ad
                if (second > 5) {
                    Log.d("admob_app_open_ad_log", "show Ad Called")


                    if (!isShowingAd && isAdAvailable() && !MainActivity.isInitialized) {
                        Log.d("admob_app_open_ad_log", "Will show ad.")
                        // The callback is attached just before showing, so full-screen events for
                        // this showing reach it.
                        val fullScreenContentCallback = FullScreenCallback(this, 0)
                        appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
                        // Check if the current activity is available and show the ad
                        if (currentActivity != null) {
                            // The show is posted to the main thread. currentActivity is read again
                            // inside, so if it became null in the meantime, nothing is shown.
                            CoroutineScope(Dispatchers.Main).launch {
                                currentActivity?.let { appOpenAd?.show(it) }
                            }
                        }
                    } else {
                        Log.d("admob_app_open_ad_log", "Can not show ad.")
                        // Every branch that does not show an ad calls fetchAd, which returns early
                        // while a fresh ad is cached.
                        fetchAd()
                    }
                } else {
                    Log.d("admob_app_open_ad_log", "Can not show ad.")
                    fetchAd()
                }
            } else {
                Log.d("admob_app_open_ad_log", "Can not show ad.")
                fetchAd()
            }
        }
        // This is logged even when the network is blocked.
        Log.d("admob_app_open_ad_log", "onStart")
    }

}
