/*
 * Routes callbacks from media extraction, ad loading and native ad listeners to objects held in
 * two untyped fields, target and source. Each callback casts those fields to the type it needs, so
 * an instance must be built with the pair that fits the listener role it is registered for. Snap
 * results take an activity plus a link, loads a fragment plus search text, parses an activity plus
 * a fragment, and interstitial events a placement name plus an Activity. Extraction results become
 * VideoApiData and go to a download dialog or quality sheet, while interstitial events become
 * Firebase Analytics events named after the placement.
 */
package app.media

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import ads.NativeAdManager
import app.compare.AppUtils
import app.dialog.ProgressDialogHolder
import app.home.BrowserFragment
import app.util2.ErrorHandlerHolder
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import facebook.DownloadUrlPoller
import facebook.InstagramExtractor
import facebook.InstagramSnapListener
import facebook.OnVideoLoaded
import facebook.OnVideoParsed
import ad.applovin.loaders.InterstitialAds
import ads.NativeAdCallback
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.LanguageActivity
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.api.snap.modelInstagram.GetSnapModelInstagram
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

// The meaning of target and source depends on the constructor that was used.
class ResultDispatcher() : InstagramSnapListener, MaxAdListener,
    OnVideoLoaded, OnVideoParsed,
    NativeAdCallback {

    /**
     * First context object, cast by each callback to its own expected type (activity, fragment or
     * placement name), so a mismatched pairing fails with ClassCastException only when that
     * callback fires.
     */
    @JvmField
    var target: Any? = null

    /**
     * Second context object, cast per callback to a link string, fragment, search text or
     * Activity; the kind constructor stores a stream or counter here instead.
     */
    @JvmField
    var source: Any? = null

    /**
     * Nothing is type-checked here, so the pair passed in must match the callbacks that will later
     * fire on this instance.
     */
    constructor(target: Any?, source: Any?) : this() {
        this.target = target
        this.source = source
    }


    /**
     * Fills the pair by kind: 17 stores the boxed Int 1 in both fields, 20 stores a stream with a
     * 512-byte initial buffer plus a DataOutputStream over it, and any other value stores a
     * concurrent set and a zeroed AtomicInteger. None of these pairs matches a cast made by any
     * callback in this class.
     */
    constructor(kind: Int) : this() {
        when (kind) {
            17 -> {
                val value: Int = 1
                target = value
                source = value
            }
            20 -> {
                val stream = ByteArrayOutputStream(512)
                target = stream
                // Bytes written through the DataOutputStream in source end up in the
                // ByteArrayOutputStream kept in target.
                source = DataOutputStream(stream)
            }
            else -> {
                target = Collections.newSetFromMap(ConcurrentHashMap<Any, Boolean>())
                source = AtomicInteger()
            }
        }
    }

    companion object {


        /**
         * Volatile so that double-checked creation in getInstance shows other threads a fully
         * built object.
         */
        @JvmField
        @Volatile
        var instance: ResultDispatcher? = null

        /**
         * Builds the shared instance lazily with kind 0, which takes the else branch; the outer
         * check skips locking once it is set, and the inner check stops two threads from both
         * creating one. The return type is nullable because the field is public and writable.
         */
        @JvmStatic
        fun getInstance(): ResultDispatcher? {
            if (instance == null) {
                synchronized(ResultDispatcher::class.java) {
                    if (instance == null) {
                        instance = ResultDispatcher(0)
                    }
                }
            }
            return instance
        }

    }



    /**
     * Expects target to be the snap activity and source the original link. The branch is chosen by
     * __type: a sidecar becomes a carousel with one entry per item, a single video one HD mp4
     * entry, and a single image one JPG entry. Any other type logs the two events and does nothing
     * more.
     */
    override fun onInstagramSnap(instagram: GetSnapModelInstagram) {
        val instagramActivity = target as InstagramActivity
        instagramActivity.logEvent("instagram_link_found")
        instagramActivity.logEvent("instagram_snap_founded")
        val isSidecar = instagram.data.__type.equals("GraphSidecar", ignoreCase = true)
        val videoUrl = source as String

        if (isSidecar) {
            val urlList = ArrayList<VideoUrls>()

            if (instagram.data.items.isNotEmpty()) {
                // The index is zero-based and counts every item, so for items image, video, image
                // the labels are JPG-1, HD, JPG-3; items of any other type are skipped.
                for ((itemCount, item) in instagram.data.items.withIndex()) {
                    if (item.__type.equals("GraphImage", ignoreCase = true)) {
                        urlList.add(
                            VideoUrls(
                                "JPG", "JPG-" + (itemCount + 1), "jpg",
                                item.items[0].url
                            )
                        )
                    } else if (item.__type.equals("GraphVideo")) {
                        urlList.add(
                            VideoUrls(
                                "HD", "HD", "mp4",
                                item.video_url.toString()
                            )
                        )
                    }
                }
                // The replace removes the literal two-character text backslash-n, and an empty
                // title falls back to the current epoch milliseconds followed by _data.
                val name =
                    instagram.data.title.replace("\\n", "").ifEmpty { System.currentTimeMillis().toString() + "_data" }
                val image = instagram.data.items[0].display_url.replace("\\u0025", "%")
                // The name gets the cleaned title while the description gets the raw title with
                // its own fallback, so the two can differ; the carousel flag is also passed as
                // true to showDownloadDialog.
                val responseObject = VideoApiData(
                    "success",
                    "instagram",
                    "instagram",
                    name,
                    image,
                    instagram.data.title.ifEmpty { System.currentTimeMillis().toString() + "_data" },
                    "",
                    urlList,
                    isCarousel = true
                )
                instagramActivity.showDownloadDialog(responseObject, videoUrl, "",true)
            } else {
                // An empty sidecar shows the failed-to-extract toast and closes the shared
                // progress dialog; the flag is cleared before dismiss, and exceptions from either
                // step are swallowed.
                try {
                    Toast.makeText(
                        instagramActivity,
                        instagramActivity.resources.getString(R.string.failed_to_extract),
                        Toast.LENGTH_SHORT
                    ).show()
                    try {
                        ProgressDialogHolder.isShowing = false
                        val dialog: Dialog? = ProgressDialogHolder.dialog
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                    } catch (e: IllegalArgumentException) {
                    }
                } catch (e: Exception) {
                }
            }

        } else if (instagram.data.__type.equals("GraphVideo", ignoreCase = true)) {
            // A single video yields one HD mp4 entry built from video_url, and its fallback names
            // end in _video.
            val urlList = java.util.ArrayList<VideoUrls>()
            urlList.add(
                VideoUrls(
                    "HD", "HD", "mp4",
                    instagram.data.video_url
                )
            )

            val name = instagram.data.title.replace("\\n", "").ifEmpty { System.currentTimeMillis().toString() + "_video" }
            val image = instagram.data.display_url.replace("\\u0025", "%")
            val responseObject = VideoApiData(
                "success",
                "instagram",
                "instagram",
                name,
                image,
                instagram.data.title.ifEmpty { System.currentTimeMillis().toString() + "_video" },
                "",
                urlList
            )
            instagramActivity.showDownloadDialog(responseObject, videoUrl, "",false)
        } else if (instagram.data.__type.equals("GraphImage", ignoreCase = true)) {
            // A single image uses display_url both as the download address and as the thumbnail.
            val urlList = java.util.ArrayList<VideoUrls>()
            urlList.add(
                VideoUrls(
                    "JPG", "JPG", "jpg",
                    instagram.data.display_url.replace("\\u0025", "%")
                )
            )

            val name = instagram.data.title.replace("\\n", "").ifEmpty { System.currentTimeMillis().toString() + "_image" }
            val image = instagram.data.display_url.replace("\\u0025", "%")
            val responseObject = VideoApiData(
                "success",
                "instagram",
                "instagram",
                name,
                image,
                instagram.data.title.ifEmpty { System.currentTimeMillis().toString() + "_image" },
                "",
                urlList
            )
            instagramActivity.showDownloadDialog(responseObject, videoUrl, "",false)
        }
    }

    /**
     * Expects target to be the browser fragment and source the text that was searched. Loading
     * always ends here, and the fragment keeps the result and enables the button only if the call
     * succeeded and returned at least one URL. A success with an empty list is handled like a
     * failure, and errorMessage is not used.
     */
    override fun onVideoLoaded(videList: VideoApiData, errorMessage: String, success: Boolean) {
        val mInstance = target as BrowserFragment

        mInstance.isLoading = false
        if (success) {
            if (videList.video_urls.isNotEmpty()) {
                mInstance.searchText = source as String
                mInstance.videoData = videList
                mInstance.updateDownloadButton(true)
            } else {
                mInstance.searchText = ""
                mInstance.videoData = null
                mInstance.updateDownloadButton(false)
            }
        } else {
            mInstance.searchText = ""
            mInstance.videoData = null
            mInstance.updateDownloadButton(false)
        }
    }


    /**
     * Expects target to be the hosting activity and source the browser fragment. On success the
     * activity is further cast to MainActivity for logging, so any other activity type throws
     * here. On failure the fragment's last category goes to DownloadUrlPoller, and a new
     * ErrorHandlerHolder becomes its pending listener.
     */
    override fun onVideoParsed(videList: VideoApiData, message: String, success: Boolean) {
        val activity = target as FragmentActivity
        val mInstance = source as BrowserFragment
        if (success) {
            val myActivity = activity as MainActivity
            myActivity.logEvent("instagram_link_found")
            try {
                ProgressDialogHolder.isShowing = false
                val dialog = ProgressDialogHolder.dialog
                if (dialog != null) {
                    dialog.dismiss()
                }
            } catch (e1: java.lang.Exception) {
            }
            // The two calls differ only in the final flag, which always equals
            // videList.isCarousel.
            if (videList.video_urls.isNotEmpty()) {
                if (videList.isCarousel) {
                    mInstance.showQualitySheet(videList, mInstance.lastCategory, "", true)
                } else {
                    mInstance.showQualitySheet(videList, mInstance.lastCategory, "", false)
                }
            } else {
                Toast.makeText(
                    activity,
                    mInstance.resources.getString(R.string.failed_to_extract),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            DownloadUrlPoller.startPolling(mInstance.lastCategory)
            DownloadUrlPoller.pendingListener =
                ErrorHandlerHolder(activity, mInstance)
        }
    }


    /**
     * Expects target to be the language activity; the loaded ad goes to NativeAdManager with the
     * inner container, loading placeholder and outer container from its binding.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        Log.i("native_manager_ad_log", "onAdLoaded: Native Ad Loaded")
        val function = target as LanguageActivity
        NativeAdManager.showLanguageAd(
            function,
            function.binding.admobNativeContainerLangDown,
            function.binding.loadingAd,
            ad,
            function.binding.nativeContainerLangDown
        )
    }

    /**
     * Runs when the snap lookup fails: extraction starts for the same link, and an
     * ErrorHandlerHolder built from the activity and link is installed as the extractor's found
     * listener. Only the not-found event is logged on this path.
     */
    override fun onInstagramSnapError() {
        val baseActivity = target as InstagramActivity
        baseActivity.logEvent("instagram_snap_not_found")
        val videoUrl = source as String
        InstagramExtractor.startExtraction(baseActivity, videoUrl, false)
        InstagramExtractor.foundListener =
            ErrorHandlerHolder(
                baseActivity,
                videoUrl
            )
    }


    /**
     * No UI or state is changed for this failure.
     */
    override fun onAdLoadFailed2(s: String) {

    }

    /**
     * Hides the outer native container and the shimmer placeholder on the language activity, then
     * stops the shimmer animation.
     */
    override fun onAdShowFailed(error: String) {


        val activity = target as LanguageActivity
        AppUtils.setViewVisible(activity.binding.nativeContainerLangDown, false)
        AppUtils.setViewVisible(activity.binding.loadingAd, false)
        activity.binding.loadingAd.stopShimmer()

    }
    /**
     * Every interstitial callback expects target to be a placement name and source an Activity.
     * The event name is the name lowercased with Locale.ROOT, so it is the same in every device
     * language, plus a fixed suffix; placement Home gives home_applovin_inter_click. That string
     * is used as the event name and as the bundle's single key and value, and analytics errors are
     * swallowed.
     */
    override fun onAdClicked(ad: MaxAd) {
        Log.i("interstitial_manager_ad_log", "onAdClicked: applovin Interstitial Ad clicked")
        val event = (target as String).lowercase(Locale.ROOT) + "_applovin_inter_click"
        val activity = source as Activity
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            bundle.putString(event, event)
            firebaseAnalytics.logEvent(event, bundle)
        } catch (e: Exception) {
        }
    }

    /**
     * Besides logging, clears InterstitialAds.tertiaryAd, as the displayed and load-failed
     * callbacks also do; clicked, hidden and loaded leave it set.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Log.i("interstitial_manager_ad_log", "onAdDisplayFailed: applovin Interstitial Ad failed to display with error: ${error.message}")
        val event = (target as String).lowercase(Locale.ROOT) + "_applovin_inter_fail_to_show"
        val activity = source as Activity

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            bundle.putString(event, event)
            firebaseAnalytics.logEvent(event, bundle)
        } catch (e: Exception) {
        }
        InterstitialAds.tertiaryAd = null
    }

    /**
     * Clears tertiaryAd as soon as the ad is on screen.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        Log.i("interstitial_manager_ad_log", "onAdDisplayed: applovin Interstitial Ad displayed")
        val event = (target as String).lowercase(Locale.ROOT) + "_applovin_inter_displayed"
        val activity = source as Activity

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            bundle.putString(event, event)
            firebaseAnalytics.logEvent(event, bundle)
        } catch (e: Exception) {
        }
        InterstitialAds.tertiaryAd = null
    }

    /**
     * Logs the dismiss event only and leaves tertiaryAd unchanged.
     */
    override fun onAdHidden(ad: MaxAd) {
        Log.i("interstitial_manager_ad_log", "onAdHidden: applovin Interstitial Ad hidden")
        val event = (target as String).lowercase(Locale.ROOT) + "_applovin_inter_dismiss"
        val activity = source as Activity

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            bundle.putString(event, event)
            firebaseAnalytics.logEvent(event, bundle)
        } catch (e: Exception) {
        }
    }


    /**
     * The error message reaches logcat only; the analytics event carries just its name.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Log.i("interstitial_manager_ad_log", "onAdLoadFailed: applovin Interstitial Ad failed to load with error: ${error.message}")
        val event = (target as String).lowercase(Locale.ROOT) + "_applovin_inter_fail"
        val activity = source as Activity

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            bundle.putString(event, event)
            firebaseAnalytics.logEvent(event, bundle)
        } catch (e: Exception) {
        }
        InterstitialAds.tertiaryAd = null
    }

    /**
     * Records a successful load without changing tertiaryAd.
     */
    override fun onAdLoaded(ad: MaxAd) {
        Log.i("interstitial_manager_ad_log", "onAdLoaded: applovin Interstitial Ad loaded")
        val event = (target as String).lowercase(Locale.ROOT) + "_applovin_inter_loaded"
        val activity = source as Activity

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            bundle.putString(event, event)
            firebaseAnalytics.logEvent(event, bundle)
        } catch (e: Exception) {
        }
    }

    /**
     * Writes only to logcat, with the same message text as onNativeAdLoaded.
     */
    override fun onNativeAdShown(ad: NativeAd) {
        Log.i("native_manager_ad_log", "onAdLoaded: Native Ad Loaded")
    }

}
