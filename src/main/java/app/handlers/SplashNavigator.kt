/*
 * Ends the splash screen and may show a full-screen interstitial before moving on. After a delay
 * it animates the splash view away and shows the animation view. It then takes the AdMob path when
 * AppConfig.useAdmob is set, or the AppLovin path otherwise. Both paths wrap one
 * SplashActionLambda and either call it at once or hand it to the ad's callback or listener.
 * MainActivity.isInitialized stays true only when an ad show is attempted.
 */
package app.handlers

import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import ads.FullScreenAdCallback
import ads.InterstitialManager
import ads.SwitchingFunction0
import ad.applovin.loaders.AdInitCallback
import ad.applovin.loaders.InterstitialAds
import app.config2.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.network.NetworkUtils
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.SplashActivity

class SplashNavigator(private val activity: SplashActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Keeps the splash visible for 1200 ms; as a suspend delay it does not block the thread.
        delay(1200L)
        val activity = activity
        val binding = activity.binding
        val splashView = binding.splashView as ConstraintLayout
        // A 10 ms fade to alpha 0 while sliding 200 px left makes the view vanish almost at once,
        // before setViewVisible changes its visibility.
        val duration = splashView.animate().setDuration(10L)
        val alphaAnim = duration.alpha(0.0f)
        alphaAnim.translationXBy(-200f).start()
        AppConfig.appUtils.setViewVisible(binding.splashView as ConstraintLayout, false)
        AppConfig.appUtils.setViewVisible(binding.animationView as ConstraintLayout, true)

        // Both paths wrap this same callback, so the step after the splash is the same whether or
        // not an ad is shown.
        val callback = SplashActionLambda(activity, 1)
        if (AppConfig.useAdmob) {
            val adCallback = SwitchingFunction0(18, callback)
            if (AppConfig.showInterstitial) {
                // When isRestricted returns true, the callback runs without any ad.
                if (!NetworkUtils.isRestricted(activity)) {
                    val splashAd = InterstitialManager.splashAd
                    // splashAd is read again before each use below, so each call acts on whatever
                    // InterstitialManager holds at that moment.
                    if (splashAd != null) {
                        if (InterstitialManager.hasNetwork(activity)) {
                            // This is set before the isShowing check and reset to false in its
                            // else branch.
                            MainActivity.isInitialized = true
                            // If an interstitial is already showing, this branch does not show the
                            // ad and calls adCallback at once.
                            if (!InterstitialManager.isShowing) {
                                Log.i("interstitial_manager_ad_log", "showSplashInterstitial: admob splash")
                                val shownAd = InterstitialManager.splashAd
                                if (shownAd != null) {
                                    shownAd.show(activity)
                                }
                                val event = "_admob_inter_show"
                                // Joining the parts gives the event name splash_admob_inter_show.
                                InterstitialManager.logEvent(activity, "splash".lowercase() + event)
                                val splashAd2 = InterstitialManager.splashAd
                                if (splashAd2 != null) {
                                    // adCallback runs from the ad's content callback instead of
                                    // being invoked here.
                                    splashAd2.setFullScreenContentCallback(FullScreenAdCallback({ adCallback.invoke() }, '\u0000'))
                                }
                            } else {
                                MainActivity.isInitialized = false
                                adCallback.invoke()
                            }
                        } else {
                            MainActivity.isInitialized = false
                            adCallback.invoke()
                        }
                    } else {
                        MainActivity.isInitialized = false
                        adCallback.invoke()
                    }
                } else {
                    MainActivity.isInitialized = false
                    adCallback.invoke()
                }
            } else {
                MainActivity.isInitialized = false
                adCallback.invoke()
            }
        } else {
            // The AppLovin path checks InterstitialAds for network and for a preloaded ad, but
            // reads the same InterstitialManager.isShowing flag as the AdMob path.
            val applovinCallback = SwitchingFunction0(19, callback)
            if (AppConfig.showInterstitial) {
                if (!NetworkUtils.isRestricted(activity)) {
                    if (InterstitialAds.isNetworkAvailable(activity)) {
                        MainActivity.isInitialized = true
                        // As in the AdMob branch, an interstitial already showing here still
                        // leads to the callback being called.
                        if (!InterstitialManager.isShowing) {
                            val preloadedAd = InterstitialAds.preloadedAd
                            if (preloadedAd != null) {
                                // An ad that is not ready yet is not awaited; the callback runs at
                                // once.
                                val ready = preloadedAd.isReady()
                                if (ready) {
                                    Log.i("interstitial_manager_ad_log", "showSplashInterstitialAd: applovin splash")
                                    InterstitialAds.logFirebaseEvent(activity, "splash".lowercase() + "_applovin_inter_show")
                                    val preloadedAd2 = InterstitialAds.preloadedAd
                                    if (preloadedAd2 != null) {
                                        // The revenue listener and the listener below are both
                                        // attached before showAd is called.
                                        preloadedAd2.setRevenueListener(AdInitCallback(activity, 2))
                                    }
                                    val preloadedAd3 = InterstitialAds.preloadedAd
                                    if (preloadedAd3 != null) {
                                        // The listener carries the target name and
                                        // applovinCallback as its payload. This is the only place
                                        // this branch hands applovinCallback on.
                                        val listener = app.adapters.BaseActivity(0, null, null)
                                        listener.target = "splash"
                                        listener.payload = applovinCallback
                                        preloadedAd3.setListener(listener)
                                    }
                                    val preloadedAd4 = InterstitialAds.preloadedAd
                                    if (preloadedAd4 != null) {
                                        preloadedAd4.showAd(activity)
                                    }
                                } else {
                                    Log.i("interstitial_manager_ad_log", "showSplashInterstitialAd: applovin Unable to show applovin Interstitial AD : Ad is not ready")
                                    MainActivity.isInitialized = false
                                    applovinCallback.invoke()
                                }
                            } else {
                                Log.i("interstitial_manager_ad_log", "showSplashInterstitialAd: applovin ad is null")
                                MainActivity.isInitialized = false
                                applovinCallback.invoke()
                            }
                        } else {
                            MainActivity.isInitialized = false
                            applovinCallback.invoke()
                        }
                    } else {
                        Log.i("interstitial_manager_ad_log", "showSplashInterstitialAd: applovin else")
                        MainActivity.isInitialized = false
                        applovinCallback.invoke()
                    }
                } else {
                    Log.i("interstitial_manager_ad_log", "showSplashInterstitialAd: applovin else")
                    MainActivity.isInitialized = false
                    applovinCallback.invoke()
                }
            } else {
                MainActivity.isInitialized = false
                applovinCallback.invoke()
            }
        }
    }
}
