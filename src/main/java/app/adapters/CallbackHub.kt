/*
 * Routes results from several asynchronous sources to screens: story-saver lookups, video metadata
 * loads, FacebookActivity and TiktokActivity snap lookups, and AppLovin MAX interstitial ad
 * events. It also acts as a view binding for a dialog layout. One class serves every role by
 * holding two untyped slots, and each callback casts them to what its role expects. Snap and story
 * results are turned into lists of VideoUrls inside a VideoApiData, which is then handed to the
 * owning screen's download or quality UI. Ad events are logged to Firebase Analytics under names
 * built from primary. The ad callbacks also update shared flags on InterstitialAds.
 */
package app.adapters

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import androidx.viewbinding.ViewBindings
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.File
import java.util.Locale



import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.api.snap.modelFacebook.GetSnapModelFacebook
import video.downloader.fastdownloader.download.api.snap.modelTiktok.GetSnapModelTiktok
import video.downloader.fastdownloader.download.api.storySaverIG.storySaverModel.GetStorySaverModel
import video.downloader.fastdownloader.download.api.storySaverIG.storySaverModel.GetStorySaverModelItem
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

import app.handlers.CommonUtils
import androidx.viewbinding.ViewBinding
import facebook.OnVideoDataLoaded
import app.home.BrowserFragment
import app.dialog.ProgressDialogHolder
import facebook.FacebookSnapListener
import facebook.StorySaverListener
import facebook.TiktokSnapListener
import ad.applovin.loaders.InterstitialAds
import video.downloader.fastdownloader.download.R

/**
 * An instance must be built with the primary/secondary pair that matches the interface it is
 * registered as, because every override casts without checking and a mismatched pair throws
 * ClassCastException. The pairs the code expects are: MainActivity with BrowserFragment for the
 * story saver, BrowserFragment with String for video data, TiktokActivity or FacebookActivity with
 * String for snaps, ConstraintLayout with a button for the binding, and String with Activity for
 * ads.
 */
class CallbackHub : FacebookSnapListener, TiktokSnapListener, MaxAdListener, ViewBinding, StorySaverListener, OnVideoDataLoaded {
    /**
     * This is the first slot, exposed as a plain Java field. Its type depends on the role, for
     * example an activity, a fragment, the binding root layout, or the string that ad event names
     * are built from.
     */
    @JvmField
    var primary: Any? = null

    /**
     * This is the second slot. It holds the BrowserFragment for story results, the submitted link
     * text for snap and video-data results, the button for the binding, or the Activity needed to
     * get a FirebaseAnalytics instance.
     */
    @JvmField
    var secondary: Any? = null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CallbackHub {
            // The layout is inflated with no parent and not attached, so the returned root is
            // free-standing and the caller decides where to add it.
            val root = inflater.inflate(R.layout.dialog_youtube_notice, null, false)
            // Each required child is looked up, and a missing one throws NullPointerException
            // naming its resource ID. Three of the five views are only checked for presence and
            // are not kept.
            val adViewContainer = ViewBindings.findChildViewById<CardView>(root, R.id.adViewContainer)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(2131362030)}"
                )
            val loadingImage = ViewBindings.findChildViewById<ImageView>(root, R.id.loadingImage)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(2131362345)}"
                )
            val loadingAdTitle = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.loadingAdTitle)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(2131362346)}"
                )
            val loadingAdText = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.loadingAdText)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(2131362347)}"
                )
            val loadingAdButton = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.loadingAdButton)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(2131363948)}"
                )
            // The root goes into primary so getRoot can return it. The button is stored as
            // secondary.
            return CallbackHub(
                root as ConstraintLayout,
                loadingAdButton
            )
        }
    }
    constructor(primary: Any?, secondary: Any?) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Requires primary to be MainActivity (both events are logged there) and secondary to be
     * BrowserFragment.
     */
    override fun onStorySaverResult(getStorySaverModelInstagram: GetStorySaverModel) {
        (primary as MainActivity).logEvent("instagram_link_found")
        (primary as MainActivity).logEvent("instagram_story_found")
        val videoUrls = ArrayList<VideoUrls>()
        // Any result with more than one item is flagged as a carousel, even if some items end up
        // skipped below.
        val isMultiple = getStorySaverModelInstagram.size > 1
        for ((i1, obj) in getStorySaverModelInstagram.withIndex()) {
            val item = obj
            // Types are compared case-insensitively. A video item becomes a single "HD" entry, an
            // image becomes a numbered "JPG" entry, and any other type adds nothing.
            if (item.type.equals("video", false)) {
                videoUrls.add(VideoUrls("HD", "HD", "mp4", item.download_url))
            } else if (item.type.equals("image", false)) {
                // The number is the item's 1-based position in the whole result, with videos
                // counted too. So the items [video, image, image] produce the labels HD, JPG-2 and
                // JPG-3.
                videoUrls.add(VideoUrls("JPG", "JPG-${i1 + 1}", "jpg", item.download_url))
            }
        }
        // The title is made unique with the current epoch milliseconds. The thumbnail is read from
        // item 0, so the result must hold at least one entry.
        val videoApiData = VideoApiData(
            "success",
            "instagram",
            "instagram",
            "Instagram_story_${System.currentTimeMillis()}",
            getStorySaverModelInstagram[0].image,
            "",
            "",
            videoUrls,
            isCarousel = isMultiple
        )
        // lastCategory is read from the fragment and passed straight back to its own quality
        // sheet.
        val fragment = this.secondary as BrowserFragment
        fragment.showQualitySheet(videoApiData, fragment.lastCategory, "", isMultiple)
    }


    /**
     * Logs both not-found events before any UI work, so analytics are recorded even if the toast
     * or dismiss later fails.
     */
    override fun onStorySaverError() {
        val mainActivity = this.primary as MainActivity
        mainActivity.logEvent("instagram_link_not_found")
        mainActivity.logEvent("instagram_story_not_founded")
        try {
            // Here the toast is shown before the progress dialog is dismissed. Any exception from
            // the toast skips the dismiss entirely, because the outer catch swallows it.
            Toast.makeText(mainActivity, (this.secondary as BrowserFragment).getResources().getString(R.string.went_wrong_browser), Toast.LENGTH_SHORT).show()
            try {
                // The shared flag is cleared before dismissing, so the flag resets even if dismiss
                // throws. An IllegalArgumentException from dismiss is ignored.
                ProgressDialogHolder.isShowing = false
                val dialog = ProgressDialogHolder.dialog
                dialog?.dismiss()
            } catch (e: IllegalArgumentException) {
            }
        } catch (e2: Exception) {
        }
    }

    /**
     * Requires primary to be BrowserFragment and secondary to be the text the lookup was started
     * for. isLoading is cleared on every outcome.
     */
    override fun onVideoDataLoaded(videList: VideoApiData, errorMessage: String, success: Boolean) {
        val fragment = this.primary as BrowserFragment
        fragment.isLoading = false
        // A failure and a success with no URLs are handled the same way: the text and data are
        // cleared and the download button is disabled. errorMessage is not used.
        if (!success) {
            fragment.searchText = ""
            fragment.videoData = null
            fragment.updateDownloadButton(false)
        } else if (videList.video_urls.isEmpty()) {
            fragment.searchText = ""
            fragment.videoData = null
            fragment.updateDownloadButton(false)
        } else {
            // Only a successful, non-empty result records the originating text. For example,
            // success with two URLs stores the secondary string and the VideoApiData and enables
            // the button.
            fragment.searchText = this.secondary as String
            fragment.videoData = videList
            fragment.updateDownloadButton(true)
        }
    }

    /**
     * Requires primary to be TiktokActivity and secondary to be the link string. The result always
     * yields two entries, an mp4 from video_link and an mp3 from music, in that order.
     */
    override fun onTiktokSnap(getSnapModelTiktok: GetSnapModelTiktok) {
        val tiktokActivity = this.primary as TiktokActivity
        tiktokActivity.logEvent("tiktok_link_founded")
        val videoUrls = ArrayList<VideoUrls>()
        videoUrls.add(VideoUrls("No watermark", "480p ", "mp4", getSnapModelTiktok.video_link))
        videoUrls.add(VideoUrls("Audio", "320kbps ", "mp3", getSnapModelTiktok.music))
        if (videoUrls.isEmpty()) {
            try {
                Toast.makeText(tiktokActivity, tiktokActivity.getResources().getString(R.string.went_wrong_browser), Toast.LENGTH_SHORT).show()
                return
            } catch (e: Exception) {
                return
            }
        }
        // The description becomes the title. The link string in secondary is passed along with the
        // data.
        tiktokActivity.showDownloadDialog(
            VideoApiData(
                "success",
                "",
                "tiktok",
                getSnapModelTiktok.des,
                getSnapModelTiktok.video_thumbnail,
                "",
                "",
                videoUrls
            ),
            this.secondary as String
        )
    }


    /**
     * The progress dialog is dismissed before the toast, and dismiss failures are caught on their
     * own, so the toast still appears. Any other exception is swallowed.
     */
    override fun onFacebookSnapError() {
        val facebookActivity = this.primary as FacebookActivity
        try {
            facebookActivity.logEvent("facebook_link_not_found")
            try {
                ProgressDialogHolder.isShowing = false
                val dialog = ProgressDialogHolder.dialog
                dialog?.dismiss()
            } catch (e: Exception) {
            }
            Toast.makeText(facebookActivity, facebookActivity.getResources().getString(R.string.went_wrong_browser), Toast.LENGTH_SHORT).show()
        } catch (e2: Exception) {
        }
    }


    /**
     * Requires primary to be FacebookActivity and secondary to be the link string.
     */
    override fun onFacebookSnap(getSnapModelFacebook: GetSnapModelFacebook) {
        val facebookActivity = this.primary as FacebookActivity
        facebookActivity.logEvent("facebook_link_founded")
        val videoUrls = ArrayList<VideoUrls>()
        // SD is added before HD when present, so the list holds zero, one or two entries, each
        // checked for null on its own.
        if (getSnapModelFacebook.data.sd != null) {
            videoUrls.add(VideoUrls("SD Video", "SD", "mp4", getSnapModelFacebook.data.sd.toString()))
        }
        if (getSnapModelFacebook.data.hd != null) {
            videoUrls.add(VideoUrls("HD Video", "HD", "mp4", getSnapModelFacebook.data.hd.toString()))
        }
        // When neither quality exists, a toast is shown and the method returns without opening the
        // download dialog. A toast failure is swallowed and still returns.
        if (videoUrls.isEmpty()) {
            try {
                Toast.makeText(facebookActivity, facebookActivity.getResources().getString(R.string.went_wrong_browser), Toast.LENGTH_SHORT).show()
                return
            } catch (e: Exception) {
                return
            }
        }
        facebookActivity.showDownloadDialog(
            VideoApiData(
                "success",
                "facebook",
                "facebook",
                getSnapModelFacebook.data.title,
                getSnapModelFacebook.data.thumbnail,
                "",
                "",
                videoUrls
            ),
            this.secondary as String
        )
    }


    /**
     * Valid only for instances created by inflate, where primary is the inflated ConstraintLayout.
     */
    override fun getRoot(): View {
        return this.primary as ConstraintLayout
    }



    /**
     * In all ad callbacks, primary is the string the event name is derived from, and secondary is
     * the Activity used for analytics.
     */
    override fun onAdClicked(p0: MaxAd) {
        Log.i("interstitial_manager_ad_log", "onAdClicked: applovin Interstitial Ad clicked")
        val sb = StringBuilder()
        // The event name comes from CommonUtils.lowercaseWithSuffix, given primary, Locale.ROOT
        // and a suffix naming the ad event. The name also serves as the bundle's key and value.
        val str = CommonUtils.lowercaseWithSuffix(this.primary as String, Locale.ROOT, "toLowerCase(...)", sb, "_applovin_inter_click")
        val activity = this.secondary as Activity?
        try {
            val bundle = Bundle()
            bundle.putString(str, str)
            // A null secondary makes the !! throw inside the try, so the event is silently not
            // logged while the rest of the callback still runs.
            FirebaseAnalytics.getInstance(activity!!).logEvent(str, bundle)
        } catch (e: Exception) {
        }
    }

    override fun onAdDisplayFailed(p0: MaxAd, p1: MaxError) {
        // A display failure sets showing to true, the same as a load failure, and onAdLoaded is
        // the only callback that sets it back to false.
        InterstitialAds.showing = true
        Log.i("interstitial_manager_ad_log", "onAdDisplayFailed: applovin Interstitial Ad failed to display with error: " + p1.getMessage())
        val sb = StringBuilder()
        val str = CommonUtils.lowercaseWithSuffix(this.primary as String, Locale.ROOT, "toLowerCase(...)", sb, "_applovin_inter_fail_to_show")
        val activity = this.secondary as Activity?
        try {
            val bundle = Bundle()
            bundle.putString(str, str)
            FirebaseAnalytics.getInstance(activity!!).logEvent(str, bundle)
        } catch (e: Exception) {
        }
        // The preloaded ad is dropped so it is not offered again after failing to show.
        InterstitialAds.preloadedAd = null
    }

    override fun onAdDisplayed(p0: MaxAd) {
        Log.i("interstitial_manager_ad_log", "onAdDisplayed: applovin Interstitial Ad displayed")
        val sb = StringBuilder()
        val str = CommonUtils.lowercaseWithSuffix(this.primary as String, Locale.ROOT, "toLowerCase(...)", sb, "_applovin_inter_displayed")
        val activity = this.secondary as Activity?
        try {
            val bundle = Bundle()
            bundle.putString(str, str)
            FirebaseAnalytics.getInstance(activity!!).logEvent(str, bundle)
        } catch (e: Exception) {
        }
        // The ad is cleared as soon as it is displayed, because an interstitial can be shown only
        // once.
        InterstitialAds.preloadedAd = null
    }

    /**
     * Only logs. The dismissal leaves InterstitialAds' showing flag and preloaded ad untouched.
     */
    override fun onAdHidden(p0: MaxAd) {
        Log.i("interstitial_manager_ad_log", "onAdHidden: applovin Interstitial Ad hidden")
        val sb = StringBuilder()
        val str = CommonUtils.lowercaseWithSuffix(this.primary as String, Locale.ROOT, "toLowerCase(...)", sb, "_applovin_inter_dismiss")
        val activity = this.secondary as Activity?
        try {
            val bundle = Bundle()
            bundle.putString(str, str)
            FirebaseAnalytics.getInstance(activity!!).logEvent(str, bundle)
        } catch (e: Exception) {
        }
    }

    override fun onAdLoadFailed(p0: String, p1: MaxError) {
        // The first parameter is an ad unit string rather than a MaxAd, and it is not used in the
        // event name.
        InterstitialAds.showing = true
        Log.i("interstitial_manager_ad_log", "onAdLoadFailed: applovin Interstitial Ad failed to load with error: " + p1.getMessage())
        val sb = StringBuilder()
        val str = CommonUtils.lowercaseWithSuffix(this.primary as String, Locale.ROOT, "toLowerCase(...)", sb, "_applovin_inter_fail")
        val activity = this.secondary as Activity?
        try {
            val bundle = Bundle()
            bundle.putString(str, str)
            FirebaseAnalytics.getInstance(activity!!).logEvent(str, bundle)
        } catch (e: Exception) {
        }
        InterstitialAds.preloadedAd = null
    }

    override fun onAdLoaded(p0: MaxAd) {
        Log.i("interstitial_manager_ad_log", "onAdLoaded: applovin Interstitial Ad loaded")
        // A successful load is the only path here that resets showing to false.
        InterstitialAds.showing = false
        val sb = StringBuilder()
        val str = CommonUtils.lowercaseWithSuffix(this.primary as String, Locale.ROOT, "toLowerCase(...)", sb, "_applovin_inter_loaded")
        val activity = this.secondary as Activity?
        try {
            val bundle = Bundle()
            bundle.putString(str, str)
            FirebaseAnalytics.getInstance(activity!!).logEvent(str, bundle)
        } catch (e: Exception) {
        }
    }


    /**
     * This mirrors onFacebookSnapError for TiktokActivity: log the event, then reset and dismiss
     * the progress dialog, then show the error toast, with every failure swallowed.
     */
    override fun onTiktokSnapError() {
        val tiktokActivity = this.primary as TiktokActivity
        try {
            tiktokActivity.logEvent("tiktok_link_not_found")
            try {
                ProgressDialogHolder.isShowing = false
                val dialog = ProgressDialogHolder.dialog
                dialog?.dismiss()
            } catch (e: Exception) {
            }
            Toast.makeText(tiktokActivity, tiktokActivity.getResources().getString(R.string.went_wrong_browser), Toast.LENGTH_SHORT).show()
        } catch (e2: Exception) {
        }
    }

}
