/*
 * Receives AppLovin native load results and writes them into the matching NativeAdManager
 * placement or into a ShotsItemFragment. The kind set at construction picks the branch: 0 exit, 1
 * how-to-download, 2 home, 3 language, and 4 (from the fragment constructor) the fragment path.
 * For placements, target holds the screen name used to build Firebase event names and host is the
 * Activity used to log them. For the fragment, target is the fragment and host is a callback run
 * on failure. Every branch clears its loading flag on both success and failure, so the next
 * request is not blocked.
 */
package ad.applovin.loaders

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import app.config2.AppConfig
import app.drarivo.ShotsItemFragment
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView

class NativeAdPreloadListener : MaxNativeAdListener {
    /**
     * kind selects the branch in both callbacks; target and host are typed Any because their
     * meaning depends on kind, and each branch casts them back, so a kind only works with the
     * constructor that fills them to match.
     */
    val kind: Int
    val target: Any
    val host: Any

    /**
     * kind is fixed at 4, which matches no numbered branch, so both callbacks fall through to
     * their else branch.
     */
    constructor(fragment: ShotsItemFragment, callback: () -> Any?) : super() {
        kind = 4
        target = fragment
        host = callback
    }

    /**
     * Kinds 1, 2 and 3 name their screens; any other value, including the 0 used for the exit ad,
     * is named exit. These names become event prefixes, e.g. kind 2 logs
     * home_applovin_native_loaded.
     */
    constructor(activity: Activity, kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                target = "how_to_down_full"
                host = activity
            }

            2 -> {
                target = "home"
                host = activity
            }

            3 -> {
                target = "language"
                host = activity
            }

            else -> {
                target = "exit"
                host = activity
            }
        }
    }

    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
        when (kind) {
            0 -> {
                // exitLoading is cleared before the waiting dialog callback runs, and the callback
                // is nulled afterwards so a later load does not run it again.
                NativeAdManager.exitAd = ad
                NativeAdManager.exitView = nativeAdView
                NativeAdManager.listener?.onAdLoaded2(ad)
                NativeAdManager.exitLoading = false
                NativeAdManager.exitAdCallback?.invoke()
                NativeAdManager.exitAdCallback = null
                Log.i("native_manager_ad_log", "onNativeAdLoaded: Native Ad loaded")
                val event = "${(target as String).lowercase()}_applovin_native_loaded"
                NativeAdManager.logFirebaseEvent(host as Activity, event)
            }

            1 -> {
                // Only the ad is stored, because the view was already saved by
                // preloadHowToDownloadAd and the SDK rendered into it.
                NativeAdManager.howToDownloadFullLoading = false
                NativeAdManager.howToDownloadFullAd = ad
                Log.i("native_manager_ad_log", "onNativeAdLoaded:  Full screen Native Ad loaded")
                val event =
                    "${(target as String).lowercase()}_applovin_native_loaded"
                NativeAdManager.logFirebaseEvent(host as Activity, event)
            }

            2 -> {
                NativeAdManager.homeAd = ad
                NativeAdManager.homeView = nativeAdView
                // Home success is reported through onAdHidden2 on the shared listener.
                NativeAdManager.listener?.onAdHidden2(ad)
                NativeAdManager.homeLoading = false
                Log.i("native_manager_ad_log", "onNativeAdLoaded: Native Ad loaded")
                val event = "${(target as String).lowercase()}_applovin_native_loaded"
                NativeAdManager.logFirebaseEvent(host as Activity, event)
            }

            3 -> {
                NativeAdManager.languageAd = ad
                NativeAdManager.languageView = nativeAdView
                // Language success is reported through onAdClicked2.
                NativeAdManager.listener?.onAdClicked2(ad)
                NativeAdManager.languageLoading = false
                Log.i("native_manager_ad_log", "onNativeAdLoaded: Native Ad loaded")
                val event =
                    "${(target as String).lowercase()}_applovin_native_loaded"
                NativeAdManager.logFirebaseEvent(host as Activity, event)
            }

            else -> {
                // The ad is stored on the fragment and the shimmer is stopped whether or not a
                // view is ready.
                val context = target as ShotsItemFragment
                context.isAdLoading = false
                context.maxAd = ad
                val adContainer = context.binding.admobNativeContainerShot
                val shimmerFrameLayout = context.binding.loadingAd

                Log.i("fdgchvjbknhgvjbkn", "showHowToDownloadAd: show")
                shimmerFrameLayout.stopShimmer()
                AppConfig.appUtils.setViewVisible(shimmerFrameLayout, false)

                // This attaches the fragment's own maxNativeAdView, not the nativeAdView argument;
                // if the fragment has none, the ad stays in maxAd and nothing is shown.
                if (context.maxNativeAdView != null) {
                    AppConfig.appUtils.setViewVisible(adContainer, true)
                    adContainer.removeAllViews()

                    // The view is detached from any earlier parent first, since a View can have
                    // only one parent.
                    context.maxNativeAdView?.let { adView ->

                        // Remove ad from previous parent if it exists
                        if (adView.parent != null) {
                            (adView.parent as ViewGroup).removeView(adView)
                        }
                        adContainer.addView(adView)

                        // Clear ad and its view from fragment
                        context.maxAd = null
                        context.maxNativeAdView = null

                    }


                } else {
                    Log.i("fdgchvjbknhgvjbkn", "showHowToDownloadAd: Native Ad is null")
                }

                Log.i("fdgchvjbknhgvjbkn", "onNativeAdLoaded: Full screen Native Ad loaded")
            }
        }
    }

    /**
     * Each placement branch nulls its ad and view so show methods find nothing stale, reports
     * error.message to the listener for kinds 0, 2 and 3, and logs a <screen>_applovin_native_fail
     * event.
     */
    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        when (kind) {
            0 -> {
                NativeAdManager.exitAd = null
                NativeAdManager.exitView = null
                NativeAdManager.exitLoading = false

                // Exit failure is reported through onAdDisplayFailed2.
                NativeAdManager.listener?.onAdDisplayFailed2(error.message)

                val event = "${(target as String).lowercase()}_applovin_native_fail"
                NativeAdManager.logFirebaseEvent(host as Activity, event)

                Log.i("native_manager_ad_log", "onNativeAdLoadFailed: Native Ad failed to load with error: $error")
            }

            1 -> {
                // Kind 1 also drops the view that preloadHowToDownloadAd created, so
                // showHowToDownloadAd then hides the shimmer instead of attaching that view.
                NativeAdManager.howToDownloadFullLoading = false
                NativeAdManager.howToDownloadFullAd = null
                NativeAdManager.howToDownloadFullView = null
                Log.i("native_manager_ad_log", "onNativeAdLoadFailed: Full screen Native Ad failed to load with error: $error")
                val event =
                    "${(target as String).lowercase()}_applovin_native_fail"
                NativeAdManager.logFirebaseEvent(host as Activity, event)
            }

            2 -> {
                NativeAdManager.homeAd = null
                NativeAdManager.homeView = null
                NativeAdManager.homeLoading = false

                NativeAdManager.listener?.onHomeNativeLoadFailed(error.message)

                val event = "${(target as String).lowercase()}_applovin_native_fail"
                NativeAdManager.logFirebaseEvent(host as Activity, event)

                Log.i("native_manager_ad_log", "onNativeAdLoadFailed: Native Ad failed to load with error: $error")
            }

            3 -> {
                NativeAdManager.languageAd = null
                NativeAdManager.languageView = null
                NativeAdManager.languageLoading = false

                NativeAdManager.listener?.onLanguageNativeLoadFailed(error.message)

                val event = "${(target as String).lowercase()}_applovin_native_fail"
                NativeAdManager.logFirebaseEvent(host as Activity, event)

                Log.i("native_manager_ad_log", "onNativeAdLoadFailed: Native Ad failed to load with error: $error")
            }

            else -> {
                (host as Function0<*>).invoke()
                // The host callback runs before the fragment's fields are reset, and only on
                // failure; the success path never invokes it.
                val context = target as ShotsItemFragment
                context.isAdLoading = false
                context.maxAd = null
                context.maxNativeAdView = null
                Log.i("fdgchvjbknhgvjbkn", "onNativeAdLoadFailed: Full screen Native Ad failed to load with error: $error")
            }
        }
    }
}
