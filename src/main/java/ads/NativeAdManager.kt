/*
 * Requests, caches and renders AdMob native ads into containers the app supplies, picking one of
 * many layouts and a matching container height from an integer size code plus AppConfig settings.
 * showAd checks the AppConfig, network and AppUtils gates, then calls loadAd either at once or
 * through a LayoutListener registered on the container's layout pass. loadAd either reuses the
 * shared cachedAd or starts an AdLoader request whose loaded ad is stored in cachedAd.
 * populateAdView first sizes the container with applyContainerHeight, whose ranges and settings
 * mostly mirror its own, then inflates a NativeAdView, binds the ad's assets and hands the ad to
 * the view last. The companion holds the shared cache and static helpers that preload home and
 * language-screen ads into AdEventLogger fields, show the language ad under a fixed size code of
 * 725, and log analytics events without letting failures escape.
 */
package ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import app.compare.AppUtils
import app.config2.AppConfig
import app.network.NetworkUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import video.downloader.fastdownloader.download.R

/**
 * Holds only the Context used to build ad loaders, inflate layouts and read dimension resources.
 * Every instance shares the companion's cachedAd, so an ad loaded through one manager can be shown
 * by the next cached-path loadAd call on any other manager.
 */
class NativeAdManager(val context: Context) {

    /**
     * Kept as a Lazy object rather than a delegated property, so it is read through .value; the
     * FirebaseAnalytics instance is fetched on the first logAnalyticsEvent call for this manager,
     * and a manager that never logs never fetches it.
     */
    private val firebaseAnalytics = lazy { FirebaseAnalytics.getInstance(context) }

    /**
     * Serves one native ad for a slot. If cachedAd holds an ad, that ad is shown and consumed at
     * once; otherwise a new request starts and this call returns before any result arrives.
     * adSizeDp is the size code that populateAdView and applyContainerHeight map to a layout and a
     * height. On the request path both callbacks go to the AdmobNativeListener; on the cached path
     * only adReturn is invoked.
     */
    fun loadAd(
        nativeContainer: ViewGroup,
        admobContainer: FrameLayout,
        adSizeDp: Int,
        admobId: String,
        screenName: String,
        adFail: () -> Unit,
        adReturn: (NativeAd) -> Unit,
    ) {
        Log.i("native_manager_ad_log", "loadAd: admob called $screenName")
        // cachedAd is a mutable companion var, so it is copied to a local; the null check and the
        // later use then see the same ad even if another call replaces or clears the field in
        // between.
        val cached = cachedAd
        if (cached == null) {
            // A fresh AdLoader is built for each request. The forNativeAd callback only stores the
            // loaded ad in the shared cachedAd and draws nothing. The listener receives the screen
            // name, this manager, both containers, the size code and the callbacks. AdChoices is
            // placed in the top-right corner of the ad view.
            val adLoader = AdLoader.Builder(context, admobId)
                .forNativeAd { cachedAd = it }
                .withAdListener(
                    AdmobNativeListener(
                        screenName,
                        this,
                        adFail,
                        nativeContainer,
                        admobContainer,
                        adSizeDp,
                        adReturn
                    )
                )
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                        .build()
                )
                .build()

            // A request with no extras; loadAd returns immediately and the outcome arrives later
            // through the forNativeAd callback and the listener.
            val adRequest = AdRequest.Builder().build()
            adLoader.loadAd(adRequest)
        } else {
            // Cached path: the container is made visible before populating, because showAd and
            // populateAdView set it to GONE in other cases; with a non-null ad populateAdView
            // leaves it visible.
            nativeContainer.visibility = View.VISIBLE
            populateAdView(cached, nativeContainer, admobContainer, adSizeDp, screenName)
            // adReturn receives the same ad object that was just bound to the view.
            adReturn.invoke(cached)
            // Cleared after use so each cached ad is shown once, and the next loadAd on any
            // manager starts a new request. The field is cleared only after adReturn returns, so a
            // callback that throws leaves the ad cached.
            cachedAd = null
        }
    }

    /**
     * Decides whether the slot shows an ad at all and, if so, when loading starts. The slot is
     * hidden when native ads are off in AppConfig, NetworkUtils.shouldHideAds is true or
     * AppUtils.canShowAds is false; otherwise loading goes through loadAd, either immediately or
     * from a LayoutListener.
     */
    fun showAd(
        nativeContainer: ViewGroup,
        admobContainer: FrameLayout,
        adSizeDp: Int,
        admobId: String,
        screenName: String,
        adFail: () -> Unit,
        adReturn: (NativeAd) -> Unit,
    ) {
        if (AppConfig.nativeAdEnabled && !NetworkUtils.shouldHideAds(context) && AppUtils.canShowAds(context)) {
            // Fixed at 1.0, so the when takes the 1.0 branch and the request path runs.
            val admob = 1.0
            when (admob) {
                0.0 -> nativeContainer.visibility = View.GONE
                1.0 -> {
                    // The caller's callbacks are wrapped in AdClickAction and AdResultAction
                    // objects, each built with 1. LayoutListener receives these wrappers, and the
                    // direct loadAd call invokes them as functions.
                    val adFailCallback = AdClickAction(1) { adFail() }
                    val adReturnCallback = AdResultAction(1) { ad: NativeAd -> adReturn(ad) }

                    // Only nativeLoadType 3 with waitForLayout false calls loadAd straight away.
                    // nativeLoadType 3 with waitForLayout true registers a LayoutListener with
                    // flag 0, and any other nativeLoadType registers one with flag 1. For example,
                    // nativeLoadType 2 takes the listener path whatever waitForLayout says.
                    if (AppConfig.nativeLoadType == 3) {
                        if (AppConfig.waitForLayout) {
                            // Registered as a global layout listener on the container's view tree,
                            // so it is called when a layout pass occurs rather than now. It
                            // receives the same arguments as loadAd plus this manager.
                            nativeContainer.viewTreeObserver.addOnGlobalLayoutListener(
                                LayoutListener(
                                    nativeContainer,
                                    this,
                                    admobContainer,
                                    adSizeDp,
                                    admobId,
                                    screenName,
                                    adFailCallback,
                                    adReturnCallback,
                                    0
                                )
                            )
                        } else {
                            // The wrappers are passed through lambdas because loadAd takes plain
                            // function types.
                            loadAd(
                                nativeContainer,
                                admobContainer,
                                adSizeDp,
                                admobId,
                                screenName,
                                { adFailCallback() },
                                { ad -> adReturnCallback(ad) }
                            )
                        }
                    } else {
                        nativeContainer.viewTreeObserver.addOnGlobalLayoutListener(
                            LayoutListener(
                                nativeContainer,
                                this,
                                admobContainer,
                                adSizeDp,
                                admobId,
                                screenName,
                                adFailCallback,
                                adReturnCallback,
                                1
                            )
                        )
                    }
                }
            }
        } else {
            // GONE rather than INVISIBLE, so a slot that will show no ad takes no space in the
            // screen.
            nativeContainer.visibility = View.GONE
        }
    }

    /**
     * The form the screens call: an AdMob id and an AppLovin id for the slot. Only the AdMob
     * network serves these slots, so the AppLovin id is not used; adReturn gets (AdMob ad, null).
     */
    fun loadNativeAd(
        nativeContainer: ViewGroup,
        admobContainer: FrameLayout,
        admobId: String,
        applovinId: String,
        screenName: String,
        adSizeDp: Int,
        callback: () -> Unit,
        callbackBanner: (Pair<NativeAd?, Any?>) -> Unit,
    ) = showAd(nativeContainer, admobContainer, adSizeDp, admobId, screenName, callback) { ad -> callbackBanner(Pair(ad, null)) }

    /**
     * Renders one ad into admobContainer in a fixed order. A null ad hides nativeContainer and
     * stops. Otherwise the container is resized, the shimmer placeholder is stopped and hidden,
     * and a layout is inflated from adSizeDp and AppConfig. That layout replaces any earlier child
     * of admobContainer, its asset views are registered and filled, and setNativeAd is called
     * last, after every registration. screenName is used only in the log line.
     */
    fun populateAdView(
        nativeAd: NativeAd?,
        nativeContainer: ViewGroup,
        admobContainer: FrameLayout,
        adSizeDp: Int,
        screenName: String,
    ) {
        // A null ad hides the whole slot with GONE and returns before any resizing or inflation,
        // so admobContainer keeps whatever it held before.
        nativeAd ?: run {
            nativeContainer.visibility = View.GONE
            return
        }
        Log.i("native_manager_ad_log", "populateAdView: admob $screenName")
        // Resizing happens before inflation. The height uses the same size ranges and the same
        // AppConfig settings as the layout choice, so the inflated view gets a matching container
        // height.
        applyContainerHeight(admobContainer, adSizeDp)

        // The shimmer is looked up inside nativeContainer and may be absent, in which case nothing
        // is stopped.
        val shimmer: ShimmerFrameLayout? =
            nativeContainer.findViewById(R.id.shimmerLayout)
        shimmer?.apply {
            stopShimmer()
            visibility = View.GONE
        }
        // Picks a layout by adSizeDp. Ranges are checked top to bottom and the first match wins,
        // which matters where ranges share an end value. 295, 400, 500 and 600 each fall in two
        // ranges and take the earlier one, so 295 uses nativeLayout280 and 400 uses
        // ad_layout_native_banner. Values in no range, such as 0, 275, 702, 715, 745, 785, 825,
        // 855 or anything from 946 up, inflate ad_layout_native_5.
        val adView: NativeAdView = when {
            // Each layout is inflated without a parent and cast to NativeAdView, so each listed
            // layout's root element must be a NativeAdView or the cast throws ClassCastException.
            // 60..<90 and 90..<180 inflate the same layout and get the same native_small_height.
            adSizeDp in 60..<90 -> LayoutInflater.from(context)
                .inflate(R.layout.ad_layout_native_250, null) as NativeAdView

            adSizeDp in 90..<180 -> LayoutInflater.from(context)
                .inflate(R.layout.ad_layout_native_250, null) as NativeAdView

            // 180..<270 is the only range using ad_layout_native, paired with
            // native_medium_height; sizes 270 to 279 match nothing and use the fallback at the
            // end.
            adSizeDp in 180..<270 -> LayoutInflater.from(context)
                .inflate(R.layout.ad_layout_native, null) as NativeAdView

            // AppConfig.nativeLayout280 picks one of five layouts, and applyContainerHeight reads
            // the same setting for the height. For example, 1 gives ad_layout_native4 with
            // native_125_height and 3 gives ad_layout_native3 with banner_height. Unlisted values
            // act like 2: ad_layout_native2 with native_125_height.
            adSizeDp in 280..<296 -> when (AppConfig.nativeLayout280) {
                0 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_5, null) as NativeAdView
                1 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native4, null) as NativeAdView
                2 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native2, null) as NativeAdView
                3 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native3, null) as NativeAdView
                4 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native6, null) as NativeAdView
                else -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native2, null) as NativeAdView
            }

            // Covers 296 to 349 in practice, since 295 is taken by the earlier range. The choices
            // match the 280 range except setting 0, whose ad_layout_native_5 gets native_83_height
            // here instead of banner_medium4_height.
            adSizeDp in 295..<350 -> when (AppConfig.nativeLayout295) {
                0 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_5, null) as NativeAdView
                1 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native4, null) as NativeAdView
                2 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native2, null) as NativeAdView
                3 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native3, null) as NativeAdView
                4 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native6, null) as NativeAdView
                else -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native2, null) as NativeAdView
            }

            // 350 to 400 inflate ad_layout_native_banner and get native_small_height; 400 lands
            // here, not in the next range.
            adSizeDp in 350..<401 -> LayoutInflater.from(context)
                .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView

            // Effectively 401 to 500, paired with native_150_height; 500 lands here rather than in
            // the nativeLayout500 range.
            adSizeDp in 400..<501 -> LayoutInflater.from(context)
                .inflate(R.layout.ad_layout_native_150, null) as NativeAdView

            // Effectively 501 to 600. Setting 1 gives ad_layout_native6 with banner_height, while
            // 0 or any other value gives ad_layout_native_250 with native_small_height.
            adSizeDp in 500..<601 -> when (AppConfig.nativeLayout500) {
                0 -> LayoutInflater.from(context).inflate(R.layout.ad_layout_native_250, null) as NativeAdView
                1 -> LayoutInflater.from(context).inflate(R.layout.ad_layout_native6, null) as NativeAdView
                else -> LayoutInflater.from(context).inflate(R.layout.ad_layout_native_250, null) as NativeAdView
            }

            // Effectively 601 to 700, with the same two choices and heights as the 500 range but
            // read from nativeLayout600.
            adSizeDp in 600..<701 -> when (AppConfig.nativeLayout600) {
                0 -> LayoutInflater.from(context).inflate(R.layout.ad_layout_native_250, null) as NativeAdView
                1 -> LayoutInflater.from(context).inflate(R.layout.ad_layout_native6, null) as NativeAdView
                else -> LayoutInflater.from(context).inflate(R.layout.ad_layout_native_250, null) as NativeAdView
            }

            // Setting 0 pairs ad_layout_native_size_705 with native_705_height, and 1 pairs
            // ad_layout_native6 with banner_height. Other values fall to ad_layout_native_banner
            // with native_small_height. These sizes also take their CTA round percent and colour
            // from AppUtils' 705 functions.
            adSizeDp in 705..<711 -> when (AppConfig.nativeLayout705) {
                0 -> LayoutInflater.from(context).inflate(R.layout.ad_layout_native_size_705, null) as NativeAdView
                1 -> LayoutInflater.from(context).inflate(R.layout.ad_layout_native6, null) as NativeAdView
                else -> LayoutInflater.from(context).inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
            }

            // Five choices come from nativeLayout720. 0 and 1 get banner_height, 2 and 3 get
            // native_125_height, and 4 and others give ad_layout_native_banner with
            // native_small_height. showLanguageAd always lands here through its fixed 725, and the
            // CTA colour for this range depends on whether this setting is 0.
            adSizeDp in 720..<741 -> when (AppConfig.nativeLayout720) {
                0 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native6, null) as NativeAdView
                1 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native3, null) as NativeAdView
                2 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native4, null) as NativeAdView
                3 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native2, null) as NativeAdView
                4 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
                else -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
            }

            // Either ad_layout_native7 or ad_layout_native8. applyContainerHeight leaves the
            // height untouched for these sizes, so the container keeps the height its XML or a
            // previous call gave it.
            adSizeDp in 750..<781 -> when (AppConfig.nativeLayout750) {
                0 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native7, null) as NativeAdView
                1 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native8, null) as NativeAdView
                else -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native7, null) as NativeAdView
            }

            // Setting 0 gives ad_layout_native_banner with native_small_height. 1 gives
            // ad_layout_native3 and any other value ad_layout_native6, both with banner_height.
            adSizeDp in 790..<821 -> when (AppConfig.nativeLayout790) {
                0 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
                1 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native3, null) as NativeAdView
                else -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native6, null) as NativeAdView
            }

            // 0 and 1 get banner_height, while 2 and any other value get native_125_height. No CTA
            // branch exists for this range, so a button here is styled by the general fallback.
            adSizeDp in 830..<851 -> when (AppConfig.nativeLayout830) {
                0 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native3, null) as NativeAdView
                1 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native6, null) as NativeAdView
                2 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native4, null) as NativeAdView
                else -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native2, null) as NativeAdView
            }

            // Same layouts and heights per setting as the 830 range, with 3 and unlisted values
            // both giving ad_layout_native2.
            adSizeDp in 860..<871 -> when (AppConfig.nativeLayout860) {
                0 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native3, null) as NativeAdView
                1 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native6, null) as NativeAdView
                2 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native4, null) as NativeAdView
                3 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native2, null) as NativeAdView
                else -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native2, null) as NativeAdView
            }

            // Like the 860 range, except that unlisted values give ad_layout_native_banner with
            // native_small_height instead of ad_layout_native2.
            adSizeDp in 871..<881 -> when (AppConfig.nativeLayout871) {
                0 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native3, null) as NativeAdView
                1 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native6, null) as NativeAdView
                2 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native4, null) as NativeAdView
                3 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native2, null) as NativeAdView
                else -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
            }

            // Same choices as the 871 range, read from nativeLayout881. The CTA for these sizes
            // gets its own round percent and colour from AppUtils.
            adSizeDp in 881..<886 -> when (AppConfig.nativeLayout881) {
                0 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native3, null) as NativeAdView
                1 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native6, null) as NativeAdView
                2 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native4, null) as NativeAdView
                3 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native2, null) as NativeAdView
                else -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
            }

            // Same pattern as the 705 range: 0 uses ad_layout_native_size_705 with
            // native_705_height.
            adSizeDp in 886..<891 -> when (AppConfig.nativeLayout886) {
                0 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_size_705, null) as NativeAdView
                1 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native6, null) as NativeAdView
                else -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
            }

            // From here through the 931 range, every range has the same two-way choice: 1 gives
            // ad_layout_native6 with banner_height, while 0 and any other value give
            // ad_layout_native_banner with native_small_height. Only the AppConfig setting that is
            // read differs; 921 covers ten sizes and the others five.
            adSizeDp in 891..<896 -> when (AppConfig.nativeLayout891) {
                0 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
                1 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native6, null) as NativeAdView
                else -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
            }

            adSizeDp in 896..<901 -> when (AppConfig.nativeLayout896) {
                0 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
                1 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native6, null) as NativeAdView
                else -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
            }

            adSizeDp in 901..<906 -> when (AppConfig.nativeLayout901) {
                0 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
                1 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native6, null) as NativeAdView
                else -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
            }

            adSizeDp in 906..<911 -> when (AppConfig.nativeLayout906) {
                0 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
                1 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native6, null) as NativeAdView
                else -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
            }

            adSizeDp in 911..<916 -> when (AppConfig.nativeLayout911) {
                0 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
                1 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native6, null) as NativeAdView
                else -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
            }

            // The CTA block gives 916 to 920 a fixed colour and leaves the round percent as the
            // layout defines it.
            adSizeDp in 916..<921 -> when (AppConfig.nativeLayout916) {
                0 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
                1 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native6, null) as NativeAdView
                else -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
            }

            adSizeDp in 921..<931 -> when (AppConfig.nativeLayout921) {
                0 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
                1 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native6, null) as NativeAdView
                else -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
            }

            adSizeDp in 931..<936 -> when (AppConfig.nativeLayout931) {
                0 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
                1 -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native6, null) as NativeAdView
                else -> LayoutInflater.from(context)
                    .inflate(R.layout.ad_layout_native_banner, null) as NativeAdView
            }

            // 936 to 945 need no setting: both ranges always use ad_layout_native6 with
            // banner_height.
            adSizeDp in 936..<941 -> LayoutInflater.from(context)
                .inflate(R.layout.ad_layout_native6, null) as NativeAdView

            adSizeDp in 941..<946 -> LayoutInflater.from(context)
                .inflate(R.layout.ad_layout_native6, null) as NativeAdView

            else -> LayoutInflater.from(context)
                .inflate(R.layout.ad_layout_native_5, null) as NativeAdView
        }

        // Shown, emptied and refilled in this order, so an ad view from an earlier call is
        // replaced rather than stacked. Because the view was inflated without a parent, its root's
        // layout attributes were dropped; addView gives it FrameLayout's default match-parent
        // params, bounded by the height applyContainerHeight set.
        admobContainer.visibility = View.VISIBLE
        admobContainer.removeAllViews()
        admobContainer.addView(adView)

        // Not every layout has a media area, so the media view is registered only when one is
        // found.
        if (adView.findViewById<View>(R.id.ad_media) != null) {
            adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        }
        // When a layout has a close button, it is hidden but keeps its space. Any exception from
        // the lookup or cast is swallowed, so a layout whose close_ad is not an ImageView still
        // renders.
        try {
            if (adView.findViewById<View>(R.id.close_ad) != null) {
                adView.findViewById<ImageView>(R.id.close_ad).visibility = View.INVISIBLE
            }
        } catch (ignored: Exception) {
        }
        // These four are registered unconditionally. findViewById returns null for an id the
        // layout lacks, and each null view is skipped by its fill block.
        adView.headlineView = adView.findViewById(R.id.ad_title)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action_new)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        // Optional ImageFilterView that only some layouts contain. Only its rounding, its colour
        // and, when the ad has no call to action, its visibility are changed.
        val nativeActionImageButton: ImageFilterView? =
            if (adView.findViewById<View>(R.id.native_action_imagebutton) != null) {
                adView.findViewById(R.id.native_action_imagebutton)
            } else null

        // Styles that image view by size range. Branch order does not matter because these ranges
        // do not overlap. Color.parseColor throws IllegalArgumentException for a string it cannot
        // parse, and the catch absorbs it; a round percent set before the failing parse stays
        // applied.
        try {
            if (nativeActionImageButton != null) {
                when (adSizeDp) {
                    in 720..<741 -> {
                        // For 720 to 740, the round percent comes from AppConfig. The colour comes
                        // from AppUtils.ctaDefaultColor720 when nativeLayout720 is 0, and from
                        // AppConfig.ctaColor720 otherwise.
                        nativeActionImageButton.roundPercent = AppConfig.ctaRoundPercent720.toFloat()
                        if (AppConfig.nativeLayout720 == 0) {
                            nativeActionImageButton.setBackgroundColor(Color.parseColor(AppUtils.ctaDefaultColor720().toString()))
                        } else {
                            nativeActionImageButton.setBackgroundColor(Color.parseColor(AppConfig.ctaColor720.toString()))
                        }
                    }
                    in 750..<781 -> {
                        // From 750 on, each listed range takes its round percent and colour from
                        // its own pair of AppUtils functions; the percent is converted to Float
                        // and the colour parsed from a string.
                        nativeActionImageButton.roundPercent = AppUtils.ctaRoundPercent750().toFloat()
                        nativeActionImageButton.setBackgroundColor(Color.parseColor(AppUtils.ctaColor750().toString()))
                    }
                    in 860..<871 -> {
                        nativeActionImageButton.roundPercent = AppUtils.ctaRoundPercent860().toFloat()
                        nativeActionImageButton.setBackgroundColor(Color.parseColor(AppUtils.ctaColor860()))
                    }
                    in 871..<881 -> {
                        nativeActionImageButton.roundPercent = AppUtils.ctaRoundPercent871().toFloat()
                        nativeActionImageButton.setBackgroundColor(Color.parseColor(AppUtils.ctaColor871()))
                    }
                    in 881..<886 -> {
                        nativeActionImageButton.roundPercent = AppUtils.ctaRoundPercent881().toFloat()
                        nativeActionImageButton.setBackgroundColor(Color.parseColor(AppUtils.ctaColor881()))
                    }
                    in 705..<711 -> {
                        nativeActionImageButton.roundPercent = AppUtils.ctaRoundPercent705().toFloat()
                        nativeActionImageButton.setBackgroundColor(Color.parseColor(AppUtils.ctaColor705()))
                    }
                    in 896..<901 -> {
                        nativeActionImageButton.roundPercent = AppUtils.ctaRoundPercent896().toFloat()
                        nativeActionImageButton.setBackgroundColor(Color.parseColor(AppUtils.ctaColor896()))
                    }
                    in 891..<896 -> {
                        nativeActionImageButton.roundPercent = AppUtils.ctaRoundPercent891().toFloat()
                        nativeActionImageButton.setBackgroundColor(Color.parseColor(AppUtils.ctaColor891()))
                    }
                    in 916..<921 -> {
                        // 916 to 920 get a fixed colour and no round-percent change.
                        nativeActionImageButton.setBackgroundColor(Color.parseColor("#267DBF"))
                    }
                    in 921..<931 -> {
                        nativeActionImageButton.roundPercent = AppUtils.ctaRoundPercent921().toFloat()
                        nativeActionImageButton.setBackgroundColor(Color.parseColor(AppUtils.ctaColor921()))
                    }
                    in 931..<936 -> {
                        nativeActionImageButton.roundPercent = AppUtils.ctaRoundPercent931().toFloat()
                        nativeActionImageButton.setBackgroundColor(Color.parseColor(AppUtils.ctaColor931()))
                    }
                    else -> {
                        // Fallback for every size without its own branch, not only 280 to 349.
                        // useLayout295Style decides whether nativeLayout295 or nativeLayout280
                        // governs, and a value of 5 there keeps the layout's own rounding.
                        // Example: size 800 with useLayout295Style false and nativeLayout280 set
                        // to 2 gets AppConfig.ctaRoundPercent and the ctaColor280 colour.
                        if (!AppConfig.useLayout295Style) {
                            if (AppConfig.nativeLayout280 != 5) {
                                nativeActionImageButton.roundPercent = AppConfig.ctaRoundPercent.toFloat()
                            }
                        } else {
                            if (AppConfig.nativeLayout295 != 5) {
                                nativeActionImageButton.roundPercent = AppConfig.ctaRoundPercent.toFloat()
                            }
                        }
                        // The colour always follows the same useLayout295Style choice, even when
                        // the round percent was skipped.
                        nativeActionImageButton.setBackgroundColor(
                            if (AppConfig.useLayout295Style)
                                Color.parseColor(AppUtils.ctaColor295().toString())
                            else
                                Color.parseColor(AppUtils.ctaColor280().toString())
                        )
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            // Both catches only log. A colour string that fails to parse therefore leaves the
            // button's background as inflated instead of stopping the render.
            Log.i("adcolor", "wrong color")
        } catch (e: Exception) {
            Log.i("adcolor", "wrong color")
        }

        // Headline
        if (adView.headlineView != null) {
            // An absent headline hides the title but keeps its space. A present one is marked
            // selected, which lets a TextView with marquee ellipsizing scroll long text.
            if (nativeAd.headline == null) {
                (adView.headlineView as TextView).visibility = View.INVISIBLE
            } else {
                (adView.headlineView as TextView).text = nativeAd.headline
                (adView.headlineView as TextView).isSelected = true
            }
        }

        // Body
        if (adView.bodyView != null) {
            // The body is shown or hidden explicitly in both branches, so the result does not
            // depend on the layout's initial visibility.
            if (nativeAd.body == null) {
                adView.bodyView?.visibility = View.INVISIBLE
            } else {
                adView.bodyView?.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAd.body
            }
        }

        // CTA
        if (adView.callToActionView != null) {
            // With no call to action, both the text view and the optional image button are hidden
            // and keep their space; otherwise the button stays as inflated.
            if (nativeAd.callToAction == null) {
                adView.callToActionView?.visibility = View.INVISIBLE
                if(nativeActionImageButton!=null){
                    nativeActionImageButton.visibility=View.INVISIBLE
                }
            } else {
                adView.callToActionView?.visibility = View.VISIBLE
                (adView.callToActionView as TextView).text = nativeAd.callToAction
            }
        }

        // Icon
        if (adView.iconView != null) {
            // The icon uses GONE rather than INVISIBLE, so an absent icon frees its space in the
            // layout.
            if (nativeAd.icon == null) {
                adView.iconView?.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
                adView.iconView?.visibility = View.VISIBLE
            }
        }

        // Price
        if (adView.priceView != null) {
            // The price, store, rating and advertiser blocks act only when that asset view is
            // registered on adView. This method registers only the headline, body, call-to-action,
            // icon and media views.
            if (nativeAd.price == null) {
                adView.priceView?.visibility = View.GONE
            } else {
                adView.priceView?.visibility = View.GONE
                (adView.priceView as TextView).text = nativeAd.price
            }
        }

        // Store
        if (adView.storeView != null) {
            if (nativeAd.store == null) {
                adView.storeView?.visibility = View.GONE
            } else {
                adView.storeView?.visibility = View.GONE
                (adView.storeView as TextView).text = nativeAd.store
            }
        }

        // Star rating
        if (adView.starRatingView != null) {
            if (nativeAd.starRating != null) {
                (adView.starRatingView as RatingBar).rating =
                    nativeAd.starRating.toString().toFloat()
            } else {
                (adView.starRatingView as RatingBar).visibility = View.INVISIBLE
            }
            adView.starRatingView?.visibility = View.GONE
        }

        // Advertiser
        if (adView.advertiserView != null) {
            if (nativeAd.advertiser != null) {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
            } else {
                (adView.advertiserView as TextView).visibility = View.INVISIBLE
            }
            adView.advertiserView?.visibility = View.GONE
        }

        // Assign the native ad
        adView.setNativeAd(nativeAd)
    }

    /**
     * Sets admobContainer's layout height in pixels from a dimension resource chosen by adSizeDp
     * and, for most ranges, the same AppConfig layout setting that populateAdView reads. Ranges
     * are checked in the same order as there, so shared end values like 295, 400, 500 and 600
     * resolve the same way in both. The container must already have layout params, because casting
     * a null layoutParams to a non-null type throws.
     */
    fun applyContainerHeight(
        admobContainer: FrameLayout,
        adSizeDp: Int,
    ) {
        // Each branch reads the existing params, changes only the height and assigns them back.
        // The reassignment makes the view request a new layout; changing the field alone would
        // not.
        when (adSizeDp) {
            in 60..<90 -> {
                val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                // getDimensionPixelSize converts the dimension resource to a whole pixel count for
                // the current display, so one resource gives different pixel heights on different
                // screens.
                lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                admobContainer.layoutParams = lp
            }
            in 90..<180 -> {
                val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                admobContainer.layoutParams = lp
            }
            in 180..<270 -> {
                val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                lp.height = context.resources.getDimensionPixelSize(R.dimen.native_medium_height)
                admobContainer.layoutParams = lp
            }
            in 280..<296 -> {
                // Setting 0 is the only case in this method that uses banner_medium4_height. 1, 2
                // and unlisted values give native_125_height, and 3 and 4 give banner_height.
                when (AppConfig.nativeLayout280) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_medium4_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_125_height)
                        admobContainer.layoutParams = lp
                    }
                    2 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_125_height)
                        admobContainer.layoutParams = lp
                    }
                    3 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    4 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_125_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 295..<350 -> {
                // Same as the 280 table except that 0 gives native_83_height, the height the final
                // fallback also uses.
                when (AppConfig.nativeLayout295) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_83_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_125_height)
                        admobContainer.layoutParams = lp
                    }
                    2 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_125_height)
                        admobContainer.layoutParams = lp
                    }
                    3 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    4 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_125_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 350..<401 -> {
                // 350 to 400 share native_small_height with the small layouts; 400 is taken here,
                // so it never gets native_150_height.
                val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                admobContainer.layoutParams = lp
            }
            in 400..<501 -> {
                // The only use of native_150_height, for sizes 401 to 500.
                val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                lp.height = context.resources.getDimensionPixelSize(R.dimen.native_150_height)
                admobContainer.layoutParams = lp
            }
            in 500..<601 -> {
                // Setting 1 pairs with ad_layout_native6 and banner_height; 0 and any other value
                // get native_small_height.
                when (AppConfig.nativeLayout500) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 600..<701 -> {
                when (AppConfig.nativeLayout600) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 705..<711 -> {
                // Setting 0 is one of two uses of native_705_height; the other is nativeLayout886
                // set to 0. Both pair it with ad_layout_native_size_705.
                when (AppConfig.nativeLayout705) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_705_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 720..<741 -> {
                // Heights follow the layout picked from nativeLayout720. ad_layout_native6 and
                // native3 get banner_height, native4 and native2 get native_125_height, and
                // ad_layout_native_banner gets native_small_height. showLanguageAd's 725 always
                // passes through here.
                when (AppConfig.nativeLayout720) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    2 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_125_height)
                        admobContainer.layoutParams = lp
                    }
                    3 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_125_height)
                        admobContainer.layoutParams = lp
                    }
                    4 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 750..<781 -> {
                // this range keeps the container's current height
            }
            in 790..<821 -> {
                // 1 and unlisted values both give banner_height, matching ad_layout_native3 and
                // ad_layout_native6; 0 gives native_small_height for ad_layout_native_banner.
                when (AppConfig.nativeLayout790) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 830..<851 -> {
                // 0 and 1 get banner_height; 2 and anything else get native_125_height.
                when (AppConfig.nativeLayout830) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    2 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_125_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_125_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 860..<871 -> {
                when (AppConfig.nativeLayout860) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    2 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_125_height)
                        admobContainer.layoutParams = lp
                    }
                    3 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_125_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_125_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 871..<881 -> {
                // Unlike the 860 table, unlisted values here get native_small_height, matching the
                // banner layout that populateAdView falls back to for this range.
                when (AppConfig.nativeLayout871) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    2 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_125_height)
                        admobContainer.layoutParams = lp
                    }
                    3 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_125_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 881..<886 -> {
                when (AppConfig.nativeLayout881) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    2 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_125_height)
                        admobContainer.layoutParams = lp
                    }
                    3 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_125_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 886..<891 -> {
                // Mirrors the 705 table exactly, setting by setting.
                when (AppConfig.nativeLayout886) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_705_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 891..<896 -> {
                // The 891 through 931 tables are identical apart from the setting read: 1 gives
                // banner_height and everything else gives native_small_height.
                when (AppConfig.nativeLayout891) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 896..<901 -> {
                when (AppConfig.nativeLayout896) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 901..<906 -> {
                when (AppConfig.nativeLayout901) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 906..<911 -> {
                when (AppConfig.nativeLayout906) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 911..<916 -> {
                when (AppConfig.nativeLayout911) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 916..<921 -> {
                when (AppConfig.nativeLayout916) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 921..<931 -> {
                when (AppConfig.nativeLayout921) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 931..<936 -> {
                when (AppConfig.nativeLayout931) {
                    0 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                    1 -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        admobContainer.layoutParams = lp
                    }
                    else -> {
                        val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                        lp.height = context.resources.getDimensionPixelSize(R.dimen.native_small_height)
                        admobContainer.layoutParams = lp
                    }
                }
            }
            in 936..<941 -> {
                // 936 to 945 need no setting and always get banner_height.
                val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                admobContainer.layoutParams = lp
            }
            in 941..<946 -> {
                val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                lp.height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                admobContainer.layoutParams = lp
            }
            else -> {
                // Fallback for sizes in no range, including zero, negatives and 946 up.
                // native_83_height pairs with the ad_layout_native_5 fallback layout in
                // populateAdView; for example, 275 gets native_83_height here and
                // ad_layout_native_5 there.
                val lp = admobContainer.layoutParams as ViewGroup.LayoutParams
                lp.height = context.resources.getDimensionPixelSize(R.dimen.native_83_height)
                admobContainer.layoutParams = lp
            }
        }
    }

    companion object {
        /**
         * Single shared slot for the most recent ad from an instance loadAd request. A later load
         * overwrites it, and the cached path of loadAd reads and clears it.
         */
        @JvmField
        var cachedAd: NativeAd? = null

        /**
         * Preloads the home screen's native ad into AdEventLogger.nativeAd; adLoaded marks the
         * request in flight and NativeAdForwarder (home) clears it and reports the outcome.
         */
        @JvmStatic
        fun preloadHomeAd(activity: Activity, adUnitId: String) {
            // Premium or offline users, and sessions where AppUtils.canShowAds is false, start no
            // request at all.
            if (NetworkUtils.isPremiumOrOffline(activity) || !AppUtils.canShowAds(activity)) return
            // Guards against duplicate requests: nothing starts if an ad is already waiting or a
            // request is marked in flight. adLoaded is set before loadAd, so a second call during
            // the request returns here.
            if (AdEventLogger.nativeAd != null || AdEventLogger.adLoaded) return
            AdEventLogger.adLoaded = true
            // The loaded ad only goes into AdEventLogger.nativeAd, and nothing is drawn here; the
            // activity is passed as a Context to the forwarder.
            AdLoader.Builder(activity, adUnitId)
                .forNativeAd { AdEventLogger.nativeAd = it }
                .withAdListener(NativeAdForwarder(activity as Context))
                .build()
                .loadAd(AdRequest.Builder().build())
        }

        /** MainActivity's start: the home native ad preloaded under the given unit. */
        @JvmStatic
        fun loadAd(activity: Activity, adUnitId: String) = preloadHomeAd(activity, adUnitId)

        /** The same for the language screen's ad: AdEventLogger.pendingNativeAd, flag adShown. */
        @JvmStatic
        fun preloadLanguageAd(activity: Activity, adUnitId: String) {
            if (NetworkUtils.isPremiumOrOffline(activity) || !AppUtils.canShowAds(activity)) return
            // Same duplicate guard as preloadHomeAd, using pendingNativeAd and the adShown flag;
            // the flag is set before the request is sent.
            if (AdEventLogger.pendingNativeAd != null || AdEventLogger.adShown) return
            AdEventLogger.adShown = true
            // The ad is stored in pendingNativeAd, and the same forwarder class as the home
            // preload receives the listener events.
            AdLoader.Builder(activity, adUnitId)
                .forNativeAd { AdEventLogger.pendingNativeAd = it }
                .withAdListener(NativeAdForwarder(activity))
                .build()
                .loadAd(AdRequest.Builder().build())
        }

        /** Shows the preloaded language ad in the language screen's slot, replacing its shimmer. */
        @JvmStatic
        fun showLanguageAd(
            activity: Activity,
            admobContainer: FrameLayout,
            shimmer: ShimmerFrameLayout,
            nativeAd: NativeAd?,
            nativeContainer: ViewGroup,
        ) {
            // The given shimmer is stopped and hidden, and nativeContainer shown, before
            // populating. If nativeAd is null, populateAdView hides nativeContainer again, so an
            // absent ad leaves the slot GONE.
            shimmer.stopShimmer()
            shimmer.visibility = View.GONE
            nativeContainer.visibility = View.VISIBLE
            // A new manager is created on each call only to reach populateAdView, with the
            // activity as context. The fixed size code 725 falls in 720..<741, so the layout,
            // container height and CTA style follow nativeLayout720 and its colour settings.
            NativeAdManager(activity).populateAdView(nativeAd, nativeContainer, admobContainer, 725, "language")
        }

        /**
         * Logs eventName with a bundle whose single entry uses eventName as both key and value.
         * Any exception is swallowed, including the NullPointerException from eventName!! when
         * eventName is null, so a null name logs nothing and the method returns normally.
         */
        @JvmStatic
        fun logAnalyticsEvent(adManager: NativeAdManager, eventName: String?) {
            // Do not crash if analytics throws
            try {
                val bundle = Bundle()
                bundle.putString(eventName, eventName)
                adManager.firebaseAnalytics.value.logEvent(eventName!!, bundle)
            } catch (_: Exception) {
                // ignore
            }
        }
    }
}
