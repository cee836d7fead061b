/*
 * Runs one of three splash-screen actions, chosen by mode. Mode 0 preloads ads: first the splash
 * interstitial, through AdMob or the other loader, then one ad for the screen that follows the
 * splash, picked from the language and intro settings. Mode 1 opens the next screen after a short
 * delay. Any other mode builds and returns a PreferenceStore, and the first two return Unit.
 */
package app.handlers

import ad.applovin.loaders.NativeAdManager as AppNativeAdLoaders
import ad.applovin.loaders.loadSplashInterstitialAd
import ads.InterstitialLoadTracker
import ads.InterstitialManager
import android.util.Log
import ads.NativeAdManager
import app.config2.AppConfig
import app.network.NetworkUtils
import app.prefs.PreferenceStore
import app.compare.AppUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.activities.SplashActivity
import video.downloader.fastdownloader.download.R

class SplashActionLambda(
    private val activity: SplashActivity,
    private val mode: Int
) : () -> Any? {

    override fun invoke(): Any? = when (mode) {
        0 -> {
            // Preloads the splash interstitial, then the ad of the screen shown after the splash
            val admobId = AppConfig.admobId

            // On the AdMob path a load starts only when interstitials are enabled, the device is
            // online and no splash ad is held yet. A second call while an ad is cached does
            // nothing.
            if (AppConfig.useAdmob) {
                if (AppConfig.interstitialEnabled) {
                    if (!NetworkUtils.isOffline(activity) && InterstitialManager.hasNetwork(activity)) {
                        if (InterstitialManager.splashAd == null) {
                            Log.i("interstitial_manager_ad_log", "loadSplashInterstitial: admob splash")
                            InterstitialManager.logEvent(activity, "splash".lowercase(Locale.ROOT) + "_admob_inter_load")
                            val request = AdRequest.Builder().build()
                            InterstitialAd.load(activity, admobId, request, InterstitialLoadTracker(activity, 2))
                        }
                    }
                }
            } else {
                // Without AdMob the splash interstitial loads in a coroutine on the main thread,
                // so this method returns before the load finishes.
                CoroutineScope(Dispatchers.Main).launch { loadSplashInterstitialAd(activity) }
            }

            // Exactly one follow-up ad is preloaded. The home ad is the fallback in every branch
            // where no language or intro screen is due.
            when (AppConfig.languageScreenMode) {
                1 -> when {
                    // In language mode 1 the language ad wins while no language has been chosen.
                    // The intro settings are read only once languageSelected is true.
                    !activity.getSettings().getBoolean("languageSelected") -> {
                        val adUnitLanguage = activity.getResources().getString(R.string.language_native_id)
                        NativeAdManager.preloadLanguageAd(activity, adUnitLanguage)
                    }
                    // Example: with languageSelected true, introScreenMode 1 and showIntroScreen
                    // true, the home ad is preloaded; with showIntroScreen false, an intro ad is
                    // preloaded instead.
                    AppConfig.introScreenMode == 1 -> when {
                        !activity.getSettings().getBoolean("showIntroScreen") -> {
                            // useIntroInterstitial picks an interstitial for the intro screen;
                            // otherwise the how-to-download native ad is preloaded.
                            if (AppConfig.useIntroInterstitial) {
                                val adUnitIntro = activity.getResources().getString(R.string.intro_interstitial_id)
                                AppUtils.loadIntroInterstitialAd(activity, adUnitIntro)
                            } else {
                                AppNativeAdLoaders.preloadHowToDownloadAd(activity)
                            }
                        }
                        else -> {
                            val adUnitHome = activity.getResources().getString(R.string.home_native_id)
                            NativeAdManager.preloadHomeAd(activity, adUnitHome)
                        }
                    }
                    // Intro mode 2 preloads the intro ad without reading the showIntroScreen
                    // setting.
                    AppConfig.introScreenMode == 2 -> {
                        if (AppConfig.useIntroInterstitial) {
                            val adUnitIntro = activity.getResources().getString(R.string.intro_interstitial_id)
                            AppUtils.loadIntroInterstitialAd(activity, adUnitIntro)
                        } else {
                            AppNativeAdLoaders.preloadHowToDownloadAd(activity)
                        }
                    }
                    else -> {
                        val adUnitHome = activity.getResources().getString(R.string.home_native_id)
                        NativeAdManager.preloadHomeAd(activity, adUnitHome)
                    }
                }
                // Language mode 2 preloads the language ad whatever the languageSelected setting
                // holds.
                2 -> {
                    val adUnitLanguage = activity.getResources().getString(R.string.language_native_id)
                    NativeAdManager.preloadLanguageAd(activity, adUnitLanguage)
                }
                // Language mode 3 skips the language check and applies the same intro rules that
                // mode 1 uses once a language is chosen.
                3 -> when (AppConfig.introScreenMode) {
                    1 -> when {
                        !activity.getSettings().getBoolean("showIntroScreen") -> {
                            if (AppConfig.useIntroInterstitial) {
                                val adUnitIntro = activity.getResources().getString(R.string.intro_interstitial_id)
                                AppUtils.loadIntroInterstitialAd(activity, adUnitIntro)
                            } else {
                                AppNativeAdLoaders.preloadHowToDownloadAd(activity)
                            }
                        }
                        else -> {
                            val adUnitHome = activity.getResources().getString(R.string.home_native_id)
                            NativeAdManager.preloadHomeAd(activity, adUnitHome)
                        }
                    }
                    2 -> {
                        if (AppConfig.useIntroInterstitial) {
                            val adUnitIntro = activity.getResources().getString(R.string.intro_interstitial_id)
                            AppUtils.loadIntroInterstitialAd(activity, adUnitIntro)
                        } else {
                            AppNativeAdLoaders.preloadHowToDownloadAd(activity)
                        }
                    }
                    else -> {
                        val adUnitHome = activity.getResources().getString(R.string.home_native_id)
                        NativeAdManager.preloadHomeAd(activity, adUnitHome)
                    }
                }
                else -> {
                    // Any other language mode goes straight to the home ad.
                    val adUnitHome = activity.getResources().getString(R.string.home_native_id)
                    NativeAdManager.preloadHomeAd(activity, adUnitHome)
                }
            }
            Unit
        }
        1 -> {
            // The delay runs in a new main-thread scope, so invoke returns Unit at once, before
            // the next screen opens.
            CoroutineScope(Dispatchers.Main).launch { splashDelayCoroutine(activity) }
            Unit
        }
        else -> {
            // Returns a new PreferenceStore for this activity as the result.
            PreferenceStore(activity)
        }
    }
}
