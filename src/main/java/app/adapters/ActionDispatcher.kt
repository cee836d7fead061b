package app.adapters

import ad.applovin.loaders.InterstitialAds
import android.app.Activity
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import androidx.fragment.app.FragmentActivity
import app.home.BrowserFragment
import app.home.VideoFetchCallback
import facebook.InstagramExtractor
import facebook.InstagramSnapListener
import facebook.OnVideoDataReady
import java.util.Locale
import video.downloader.fastdownloader.download.api.snap.modelInstagram.GetSnapModelInstagram
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * A holder of two values whose role [kind] picks. Kind 5: the load listener of the intro interstitial
 * (InterstitialAds.secondaryAd), with [primary] the screen name and [secondary] the activity; it logs
 * each event as "<screen>_applovin_inter_<event>" and drops the ad once it has failed or been shown.
 * Kind 18: an Aparat page's lookup for the home browser ([primary] the fragment, [secondary] the page).
 * Kind 19: a reel or post lookup from the home paste field ([primary] the activity, [secondary] the fragment).
 */
class ActionDispatcher(@JvmField val kind: Int, @JvmField val primary: Any?, @JvmField val secondary: Any?) : MaxAdListener,
    OnVideoDataReady, InstagramSnapListener {

    /** Kind 18: a found video enables the home download button, as TaggedDelegate's browser role does. */
    override fun onVideoDataReady(videoApiData: VideoApiData, title: String, isVideo: Boolean) {
        val fragment = primary as BrowserFragment
        fragment.isFetching = false
        val found = isVideo && videoApiData.video_urls.isNotEmpty()
        fragment.videoLink = if (found) secondary as String else ""
        fragment.videoData = if (found) videoApiData else null
        fragment.updateDownloadState(found)
    }

    /** Kind 19: the post's images and videos go to the home quality sheet (a carousel for several). */
    override fun onInstagramSnap(getSnapModelInstagram: GetSnapModelInstagram) {
        val fragment = secondary as BrowserFragment
        val data = getSnapModelInstagram.data
        val urls = ArrayList<VideoUrls>()
        val items = if (data.__type.equals("GraphSidecar", ignoreCase = true)) data.items else emptyList()
        items.forEachIndexed { i, item ->
            if (item.__type.equals("GraphImage", ignoreCase = true)) urls.add(VideoUrls("JPG", "JPG-" + (i + 1), "jpg", item.items[0].url))
            else if (item.__type.equals("GraphVideo", ignoreCase = true)) urls.add(VideoUrls("HD", "HD", "mp4", item.video_url.toString()))
        }
        if (data.__type.equals("GraphVideo", ignoreCase = true)) urls.add(VideoUrls("HD", "HD", "mp4", data.video_url))
        if (data.__type.equals("GraphImage", ignoreCase = true)) urls.add(VideoUrls("JPG", "JPG", "jpg", data.display_url.replace("\\u0025", "%")))
        if (urls.isEmpty()) return onInstagramSnapError()
        val name = data.title.replace("\\n", "").ifEmpty { System.currentTimeMillis().toString() + "_instagram" }
        val apiData = VideoApiData("success", "instagram", "instagram", name, data.display_url.replace("\\u0025", "%"), name, "", urls, isCarousel = items.isNotEmpty())
        fragment.showQualitySheet(apiData, fragment.lastCategory, "", items.isNotEmpty())
    }

    /** Kind 19: without a snap, the post is read from its page, as InstagramActivity falls back. */
    override fun onInstagramSnapError() {
        val activity = primary as FragmentActivity
        val fragment = secondary as BrowserFragment
        InstagramExtractor.startExtraction(activity, fragment.lastCategory, false)
        InstagramExtractor.foundListener = VideoFetchCallback(fragment, fragment.lastCategory, activity)
    }

    private fun log(event: String) {
        val name = (primary as String).lowercase(Locale.ROOT) + "_applovin_inter_" + event
        Log.i("interstitial_manager_ad_log", "$name (${(secondary as Activity).localClassName})")
    }

    override fun onAdLoaded(ad: MaxAd) = log("loaded")

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        log("fail")
        InterstitialAds.secondaryAd = null
    }

    override fun onAdDisplayed(ad: MaxAd) {
        log("displayed")
        InterstitialAds.secondaryAd = null
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        log("fail_to_show")
        InterstitialAds.secondaryAd = null
    }

    override fun onAdHidden(ad: MaxAd) = log("dismiss")

    override fun onAdClicked(ad: MaxAd) = log("click")
}
