/*
 * Serves as a single callback object for two sources: AppLovin interstitial events (MaxAdListener)
 * and video lookup results (VideoCallback). The meaning of the untyped primary and secondary
 * fields depends on which callbacks reach the object and, for video results, on kind. Ad callbacks
 * cast secondary to a no-argument function and run it when the ad closes or fails, after shared ad
 * state is reset. Video results are routed by kind to a FacebookActivity, a TiktokActivity or a
 * BrowserFragment, which show the result or start another fetch.
 */
package app.adapters

import ad.applovin.loaders.InterstitialAds
import android.util.Log
import android.widget.Toast
import app.config2.AppConfig
import app.compare.AppUtils
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import app.dialog.ProgressDialogHolder
import facebook.SnapFetchState
import facebook.VideoCallback
import app.home.BrowserFragment
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import java.util.Calendar

/**
 * Shared holder whose role is chosen by [kind]; [primary] and [secondary] keep the state of that role.
 */
class TaggedDelegate : VideoCallback, MaxAdListener {

    /**
     * Picks the onVideoReady branch: 3 is Facebook, 4 is TikTok, and any other value is the
     * browser fragment. Ad callbacks do not read it.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the activity or fragment for video results, or a nullable ad name that onAdDisplayed
     * logs; a cast to the wrong type throws ClassCastException.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Holds the page link string for video results, or the Function0 that ad callbacks run; it
     * must be set before those callbacks fire.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Clears the shared ad and showing flag before running the continuation, so the continuation
     * sees no ad in progress.
     */
    override fun onAdDisplayFailed(p0: MaxAd, p1: MaxError) {
        Log.i("interstitial_manager_ad_log", "onAdDisplayFailed: applovin interstitial AD Display Failed")
        InterstitialAds.interstitialAd = null
        MainActivity.isInterstitialShowing = false
        (secondary as Function0<*>).invoke()
    }

    override fun onAdClicked(p0: MaxAd) {

    }

    /**
     * The continuation runs before the shared ad and flag are cleared, which is the reverse of the
     * other failure path.
     */
    override fun onAdLoadFailed(p0: String, p1: MaxError) {
        (secondary as Function0<*>).invoke()
        InterstitialAds.interstitialAd = null
        MainActivity.isInterstitialShowing = false
    }

    /**
     * A null name appends the text "null" to the log message.
     */
    override fun onAdDisplayed(p0: MaxAd) {
        InterstitialAds.interstitialAd = null
        val builder = StringBuilder()
        val prefix = "onAdDisplayed: applovin interstitial AD Displayed on screen: "
        builder.append(prefix)
        val adName = primary as String?
        builder.append(adName)
        val finalString = builder.toString()
        val tag = "interstitial_manager_ad_log"
        Log.i(tag, finalString)
    }

    override fun onAdLoaded(p0: MaxAd) {
        Log.i("interstitial_manager_ad_log", "onAdLoaded: applovin")
    }

    /**
     * Records both close times from the same clock before resuming, so later checks can measure
     * time since this ad closed.
     */
    override fun onAdHidden(p0: MaxAd) {
        AppConfig.interstitialClosedAt = Calendar.getInstance().timeInMillis
        AppConfig.adClosedAt = Calendar.getInstance().timeInMillis
        MainActivity.isInterstitialShowing = false
        (secondary as Function0<*>).invoke()
        Log.i("interstitial_manager_ad_log", "onAdHidden: applovin interstitial AD Dismissed")
    }

    override fun onVideoReady(videList: VideoApiData, errorMessage: String, isFound: Boolean) {
        when (kind) {
            3 -> {
                // Example: kind 3 requires primary to be a FacebookActivity and secondary to be a
                // link String; other types throw on these casts.
                val link = secondary as String
                val activity = primary as FacebookActivity
                if (isFound) {
                    activity.logEvent("facebook_link_founded")
                    // Dismissal errors are swallowed so the result is still shown.
                    try {
                        ProgressDialogHolder.isShowing = false
                        ProgressDialogHolder.dialog?.dismiss()
                    } catch (e: Exception) {
                    }
                    if (!videList.video_urls.isEmpty()) {
                        activity.showDownloadDialog(videList, link)
                    } else {
                        try {
                            Toast.makeText(activity, activity.resources.getString(R.string.getting_error), Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    // On a miss, a second fetch starts, and a CallbackHub for the same activity
                    // and link is stored as its listener.
                    SnapFetchState.startFacebookFetch(link, AppUtils.createJwtToken())
                    SnapFetchState.foundListenerFacebook = CallbackHub(activity, link)
                }
            }
            4 -> {
                Log.i("TiktokExtractor", "videoLinkFounded: $isFound")
                val link = secondary as String
                val activity = primary as TiktokActivity
                if (isFound) {
                    try {
                        ProgressDialogHolder.isShowing = false
                        ProgressDialogHolder.dialog?.dismiss()
                    } catch (e: Exception) {
                    }
                    // Unlike case 3, the event is logged after the dialog is dismissed, and the
                    // Toast is not guarded by try.
                    activity.logEvent("tiktok_link_founded")
                    if (!videList.video_urls.isEmpty()) {
                        activity.showDownloadDialog(videList, link)
                    } else {
                        Toast.makeText(
                            activity,
                            activity.resources.getString(R.string.getting_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    SnapFetchState.startTiktokFetch(link, AppUtils.createJwtToken())
                    SnapFetchState.foundListenerTiktok = CallbackHub(activity, link)
                }
            }
            else -> {
                val fragment = primary as BrowserFragment
                // Loading is cleared on every outcome; a found result with no URLs resets the
                // fragment the same way as a miss.
                fragment.isLoading = false
                if (isFound) {
                    if (videList.video_urls.isNotEmpty()) {
                        fragment.searchText = secondary as String
                        fragment.videoData = videList
                        fragment.updateDownloadButton(true)
                    } else {
                        fragment.searchText = ""
                        fragment.videoData = null
                        fragment.updateDownloadButton(false)
                    }
                } else {
                    fragment.searchText = ""
                    fragment.videoData = null
                    fragment.updateDownloadButton(false)
                }
            }
        }
    }

    /**
     * No argument is checked here; wrong types fail later at the casts.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }
}
