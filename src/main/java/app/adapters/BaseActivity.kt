/*
 * One class implements the story, Twitter, interstitial ad, view-binding and video-fetch
 * callbacks, and each instance serves through whichever callback matches what its untyped target
 * and payload hold. Each callback casts target to the object it updates (InstagramActivity,
 * TwitterActivity, BrowserFragment, LinearLayout or a log label) and casts payload to a link
 * string or a no-argument function. Instagram and Twitter results become a VideoApiData with a
 * VideoUrls list shown in the activity's download dialog, while failures log an event and show a
 * toast. Ad callbacks reset shared state in InterstitialAds, MainActivity and AppConfig and run
 * the payload continuation.
 */
package app.adapters

import ad.applovin.loaders.InterstitialAds
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import app.config2.AppConfig
import app.home.BrowserFragment
import androidx.viewbinding.ViewBinding
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import app.dialog.ProgressDialogHolder
import app.data.CursorQueryHelper
import facebook.OnVideoFetched
import facebook.StorySaverListener
import facebook.TwitterSnapListener
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity
import video.downloader.fastdownloader.download.api.snap.modelTwitter.GetSnapModelTwitter
import video.downloader.fastdownloader.download.api.storySaverIG.storySaverModel.GetStorySaverModel
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import java.util.Calendar
import video.downloader.fastdownloader.download.R

class BaseActivity : StorySaverListener, TwitterSnapListener, MaxAdListener, ViewBinding, OnVideoFetched {
    // Selects which of the roles below this instance plays
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    @JvmField
    var payload: Any? = null

    /**
     * Nothing is checked here; the types of target and payload are only tested when a callback
     * casts them.
     */
    public constructor(kind: Int, target: Any?, payload: Any?) {
        this@BaseActivity.kind = kind
        this@BaseActivity.target = target
        this@BaseActivity.payload = payload
    }



    override fun onStorySaverResult(model: GetStorySaverModel) {
        val activity = this.target as InstagramActivity
        val context: InstagramActivity = activity

        // log found
        context.logEvent("instagram_link_found")
        context.logEvent("instagram_story_found")

        val videoUrls = ArrayList<VideoUrls>()
        // Counts every entry, skipped or not, so a story of two entries is treated as a carousel.
        val isCarousel = model.size > 1

        for ((index, media) in model.withIndex()) {
            // The ignoreCase argument is false, so only an exact lowercase "video" or "image"
            // matches and other types add no URL.
            if (media.type.equals("video", false)) {
                videoUrls.add(VideoUrls("HD", "HD", "mp4", media.download_url))
            } else if (media.type.equals("image", false)) {
                // The label uses the entry's position in the model, so for entries video then
                // image the image is labelled JPG-2.
                videoUrls.add(VideoUrls("JPG", "JPG-${index + 1}", "jpg", media.download_url))
            }
        }

        // The thumbnail comes from model[0], so an empty model throws here before any dialog is
        // shown.
        val videoData = VideoApiData(
            "success",
            "instagram",
            "instagram",
            "Instagram_story_${System.currentTimeMillis()}",
            model[0].image,
            "",
            "",
            videoUrls,
            false,
            isCarousel
        )

        val identifier = this.payload as String

        context.showDownloadDialog(videoData, identifier, "", isCarousel)
    }





    override fun getRoot(): View {
        // The binding root is the target itself, which must be a LinearLayout for this role.
        return this.target as LinearLayout
    }


    override fun onStorySaverError() {
        val activity = this.target as InstagramActivity

        // Logging
        activity.logEvent("instagram_link_not_found")
        activity.logEvent("instagram_story_not_founded")

        // The outer catch swallows any failure from the toast or dismissal so the error callback
        // never throws past this point.
        try {
            val msg = activity.getString(R.string.went_wrong_browser)
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()

            // Dismiss loading dialog safely
            try {
                // The flag is cleared before dismiss, so the holder reports no dialog even if
                // dismiss throws.
                ProgressDialogHolder.isShowing = false
                ProgressDialogHolder.dialog?.dismiss()
            } catch (iae: IllegalArgumentException) {
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onTwitterSnap(model: GetSnapModelTwitter) {
        val activity = this.target as TwitterActivity
        val snapModel = model

        // log found
        activity.logEvent("twitter_link_founded")

        Log.i("SnapURLFetcher", "foundedTwitter: ${snapModel}")

        // build playlists list
        val videoUrlsList = ArrayList<VideoUrls>()

        // One entry per playlist, with its resolution used for both labels, e.g. a 720p playlist
        // gives VideoUrls("720p", "720p", "mp4", url).
        for (play in snapModel.data.playlists) {
            videoUrlsList.add(
                VideoUrls(
                    play.resolution,
                    play.resolution,
                    "mp4",
                    play.playlist_url
                )
            )
        }

        // show dialog if we have data
        if (videoUrlsList.isNotEmpty()) {
            val data = snapModel.data
            val quotedURL = this.payload as String

            activity.showDownloadDialog(
                VideoApiData(
                    "success",
                    data.description,
                    "twitter",
                    data.title,
                    data.cover_url,
                    "",
                    "",
                    videoUrlsList
                ),
                quotedURL
            )
        } else {
            // show not found message
            try {
                val msg = activity.getString(R.string.went_wrong_browser)
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            } catch (ignored: Exception) {
            }
        }
    }



    override fun onAdLoaded(ad: MaxAd) {
        Log.i("interstitial_manager_ad_log", "onAdLoaded: ")
    }

    override fun onAdLoadFailed(adUnitId: String?, p1: MaxError) {
        (payload as () -> Unit).invoke()
        InterstitialAds.secondaryAd = null
        MainActivity.isInitialized = false
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // Clearing the cached ad once it is on screen keeps it from being shown a second time.
        InterstitialAds.secondaryAd = null
        Log.i(
            "interstitial_manager_ad_log",
            "onAdDisplayed: applovin interstitial AD Displayed on screen: " + target as String?
        )
    }

    override fun onAdHidden(ad: MaxAd) {
        // Both timestamps record when the ad closed; each comes from its own Calendar call.
        AppConfig.lastInterstitialTime = Calendar.getInstance().timeInMillis
        AppConfig.lastAdTime = Calendar.getInstance().timeInMillis

        // The flag is reset before the continuation runs, so the continuation sees the cleared
        // state.
        MainActivity.isInitialized = false
        (payload as () -> Unit).invoke()
        Log.i("interstitial_manager_ad_log", "onAdHidden: applovin interstitial AD Dismissed")
    }

    override fun onAdDisplayFailed(ad: MaxAd, e: MaxError) {
        Log.i(
            "interstitial_manager_ad_log",
            "onAdDisplayFailed: applovin interstitial AD Display Failed"
        )
        InterstitialAds.secondaryAd = null
        MainActivity.isInitialized = false
        (payload as () -> Unit).invoke()
    }

    override fun onAdClicked(ad: MaxAd) {
    }


    override fun onVideoFetched(
        videList: VideoApiData,
        errorMessage: String,
        show_btn: Boolean
    ) {
        val browserFragment = target as BrowserFragment

        // Loading ends on every outcome; the button is enabled only when show_btn is true and at
        // least one URL came back, otherwise the search text and data are cleared.
        browserFragment.isLoading = false
        if (show_btn) {
            if (videList.video_urls.isNotEmpty()) {

                browserFragment.searchText = payload as String
                browserFragment.videoData = videList
                browserFragment.updateDownloadButton(true)
            } else {
                browserFragment.searchText = ""
                browserFragment.videoData = null
                browserFragment.updateDownloadButton(false)

            }
        } else {
            browserFragment.searchText = ""
            browserFragment.videoData = null
            browserFragment.updateDownloadButton(false)

        }
    }


    override fun onTwitterSnapError() {
        Log.i("SnapURLFetcher", "notFoundedTwitter: data_not_founded")


        val activity = this.target as TwitterActivity

        // log not found
        activity.logEvent("twitter_link_not_found")

        // safely dismiss dialog if present
        try {
            // This path dismisses the CursorQueryHelper dialog, not the ProgressDialogHolder one
            // used by the Instagram error path.
            CursorQueryHelper.loadingDialog?.dismiss()
        } catch (ignored: Exception) {
        }

        // show not found toast
        try {
            val msg = activity.getString(R.string.went_wrong_browser)
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        } catch (ignored: Exception) {
        }
    }

}
