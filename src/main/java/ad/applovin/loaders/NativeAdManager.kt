/*
 * Keeps AppLovin native ad state for four placements (home, exit, language and the full-screen
 * how-to-download screen) in one singleton: a loader, a rendered view, the loaded ad and an
 * in-flight flag for each. Only the how-to-download placement is requested here.
 * NativeAdPreloadListener writes the results for every placement back into these fields, so the
 * kind number it is built with must match the placement. The show methods move a stored view into
 * a caller's container, hide the shimmer placeholder and log a Firebase show event.
 */
package ad.applovin.loaders

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import app.config2.AppConfig
import app.network.NetworkUtils
import androidx.core.content.ContextCompat
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.analytics.FirebaseAnalytics
import video.downloader.fastdownloader.download.R

/**
 * The object keeps Activity-built views and loaders in static fields, which is what the lint
 * suppression silences; each view holds the Activity it was built with until its field is replaced
 * or cleared.
 */
@SuppressLint("StaticFieldLeak")
object NativeAdManager {
    /**
     * Home placement state, written only by NativeAdPreloadListener kind 2: ad and view on load,
     * both nulled on failure, and homeLoading cleared in either case.
     */
    var homeLoader: MaxNativeAdLoader? = null
    var homeView: MaxNativeAdView? = null
    var homeAd: MaxAd? = null
    var homeLoading = false

    /**
     * Exit placement state, written by NativeAdPreloadListener kind 0 in the same way; a
     * successful load also runs exitAdCallback.
     */
    var exitLoader: MaxNativeAdLoader? = null
    var exitView: MaxNativeAdView? = null
    var exitAd: MaxAd? = null
    var exitLoading = false
    /** Set by the exit dialog while the exit ad is loading; run once the ad has loaded. */
    var exitAdCallback: (() -> Unit)? = null


    /**
     * Language placement state, written by NativeAdPreloadListener kind 3.
     */
    var languageLoader: MaxNativeAdLoader? = null
    var languageView: MaxNativeAdView? = null
    var languageAd: MaxAd? = null
    var languageLoading = false


    /**
     * Loader and view are set by preloadHowToDownloadAd; kind 1 sets the ad on load and nulls both
     * ad and view on failure.
     */
    var howToDownloadFullLoader: MaxNativeAdLoader? = null
    var howToDownloadFullView: MaxNativeAdView? = null
    var howToDownloadFullAd: MaxAd? = null
    var howToDownloadFullLoading = false

    /**
     * Gets exit, home and language results through listener kinds 0, 2 and 3; the how-to-download
     * and fragment paths never call it.
     */
    var listener: AdCallbacks? = null


    /**
     * Starts one full-screen how-to-download request unless the user is premium or offline, ads
     * are not allowed, or an ad is already held or loading.
     */
    fun preloadHowToDownloadAd(activity: Activity) {
        val adUnitId = "YOUR_AD_UNIT_ID"
        if (NetworkUtils.isPremiumOrOffline(activity) || !AppConfig.appUtils.canShowAds(activity)) {
            Log.i("native_manager_ad_log", "Full screen Native ,premium or no internet")
            return
        }
        // A finished ad or a pending request makes this a no-op, so calls from several screens
        // send at most one request at a time.
        if (howToDownloadFullAd != null || howToDownloadFullLoading) {
            Log.i(
                "native_manager_ad_log",
                "PreLoadNative: Full screen Native ad is already loaded or loading"
            )
            return
        }
        // The flag is set before loadAd so repeated calls during the request return early.
        // NativeAdPreloadListener kind 1 clears it on success or failure.
        howToDownloadFullLoading = true
        Log.i(
            "native_manager_ad_log",
            "loadNativeAd: Loading Full screen Native Ad with ID: $adUnitId for screen name: how_to_down_full"
        )

        // The binder maps the ad's title, body, advertiser, icon, media, options and
        // call-to-action to view ids in this layout; the SDK fills them when it renders into the
        // view given to loadAd.
        val adViewBinder: MaxNativeAdViewBinder =
            MaxNativeAdViewBinder.Builder(R.layout.maxwell_native_max_ad_view_updated)
                .setTitleTextViewId(R.id.menu_title)
                .setBodyTextViewId(R.id.datePublished)
                .setAdvertiserTextViewId(R.id.application_name)
                .setIconImageViewId(R.id.iv_draweer_icon)
                .setMediaContentViewGroupId(R.id.holo_media_view)
                .setOptionsContentViewGroupId(R.id.menu_title_holder)
                .setCallToActionButtonId(R.id.app_install)
                .build()

        // The view is stored before the request finishes, so howToDownloadFullView is non-null
        // from here on even while no ad has loaded; only a kind 1 failure nulls it again.
        howToDownloadFullView = MaxNativeAdView(adViewBinder, activity)
        this.howToDownloadFullLoader = MaxNativeAdLoader(adUnitId, activity)
        // Revenue goes to AdInitCallback with argument 0; load results go to
        // NativeAdPreloadListener kind 1, whose screen name is how_to_down_full.
        this.howToDownloadFullLoader?.setRevenueListener(AdInitCallback(activity, 0))
        this.howToDownloadFullLoader?.setNativeAdListener(
            NativeAdPreloadListener(
                activity,
                1
            )
        )
        // loadAd renders into the stored view, so a later showHowToDownloadAd attaches this same
        // view object.
        this.howToDownloadFullLoader?.loadAd(this.howToDownloadFullView)
    }


    // Sends the event with a bundle holding its own name
    fun logFirebaseEvent(activity: Activity, eventName: String) {
        // Exceptions from analytics are swallowed so logging cannot interrupt the ad flow; for
        // example, exit_applovin_native_show is sent with one string param whose key and value are
        // both that name.
        try {
            FirebaseAnalytics.getInstance(activity).logEvent(eventName, Bundle().apply {
                putString(eventName, eventName)
            })
        } catch (e: Exception) {
        }
    }


    /**
     * Shows the cached exit view in admobContainer; with no exit view it only stops and hides the
     * shimmer and leaves the container as it is.
     */
    fun showExitAd(
        activity: Activity,
        admobContainer: FrameLayout,
        shimmerFrameLayout: ShimmerFrameLayout
    ) {
        val screenName = "exit"
        Log.i("native_manager_ad_log", "showExitAd: screenName: $screenName")
        if (exitView == null) {
            Log.i("native_manager_ad_log", "showExitAd: Native Ad is null")
            shimmerFrameLayout.stopShimmer()
            AppConfig.appUtils.setViewVisible(shimmerFrameLayout, false)
            return
        }

        val event = "${screenName.lowercase()}_applovin_native_show"
        logFirebaseEvent(activity, event)

        AppConfig.appUtils.setViewVisible(admobContainer, true)
        shimmerFrameLayout.stopShimmer()
        AppConfig.appUtils.setViewVisible(shimmerFrameLayout, false)


        // Cleared first so the container ends up holding only this ad's view.
        admobContainer.removeAllViews()

        // A View can have only one parent and addView throws if it already has one, so the view is
        // detached from whichever screen showed it last; this lets the cached view be shown again.
        exitView?.let { ad ->

            // Remove ad from previous parent if it exists
            if (ad.parent != null) {
                (ad.parent as ViewGroup).removeView(ad)
            }
            // Only the exit path replaces the main view's background with R.drawable.bg.
            ad.getMainView()
                .setBackground(ContextCompat.getDrawable(admobContainer.context, R.drawable.bg))
            admobContainer.addView(ad)
        }

    }

    /**
     * Same flow as showExitAd for the how-to-download view, without the background change; the
     * check is on the view, which preloadHowToDownloadAd sets as soon as the request starts.
     */
    fun showHowToDownloadAd(
        activity: Activity,
        admobContainer: FrameLayout,
        shimmerFrameLayout: ShimmerFrameLayout
    ) {
        val screenName = "how_to_down_full"
        Log.i("native_manager_ad_log", "showHowToDownloadAd: screenName: $screenName")
        if (howToDownloadFullView == null) {
            Log.i("native_manager_ad_log", "showHowToDownloadAd: Native Ad is null")
            AppConfig.appUtils.setViewVisible(shimmerFrameLayout, false)
            shimmerFrameLayout.stopShimmer()
            return
        }

        val event = "${screenName.lowercase()}_applovin_native_show"
        logFirebaseEvent(activity, event)

        AppConfig.appUtils.setViewVisible(admobContainer, true)
        AppConfig.appUtils.setViewVisible(shimmerFrameLayout, false)
        shimmerFrameLayout.stopShimmer()

        admobContainer.removeAllViews()

        howToDownloadFullView?.let { ad ->

            // Remove ad from previous parent if it exists
            if (ad.parent != null) {
                (ad.parent as ViewGroup).removeView(ad)
            }
            admobContainer.addView(ad)
        }

    }


}

/** The language ad's state for the language screen: (AppLovin ad, AdMob ad), each null until that network has one. */
fun ads.NativeAdManager.Companion.getLanguageAdHolder(): Pair<Any?, com.google.android.gms.ads.nativead.NativeAd?> =
    Pair(NativeAdManager.languageAd, ads.AdEventLogger.pendingNativeAd)
