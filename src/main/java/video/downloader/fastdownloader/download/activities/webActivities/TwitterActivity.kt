/*
 * Reuses the whole TikTok screen and swaps in Twitter's site key, title, native-ad switch, case
 * numbers, listeners and card setup. Each override only picks the Twitter variant or delegates to
 * a top-level Twitter function. requestLink is its own: it checks the network, shows the progress
 * dialog, starts the page extractor and registers a shared callback. That callback either opens
 * the quality sheet or hands the link to the snapx fetch.
 */
package video.downloader.fastdownloader.download.activities.webActivities

import android.view.View
import android.widget.Toast
import app.compare.AppUtils
import app.config2.AppConfig
import app.dialog.BottomDialog
import app.dialog.ProgressDialogHolder
import app.download.ui.TwitterQualitySelectListener
import app.download.ui.TwitterClickListener
import app.download.ui.TwitterDownloadClickListener
import app.download.ui.closeTwitterToPremium
import app.download.ui.twitterCardSetup
import app.model.BindingHolder
import com.google.android.material.card.MaterialCardView
import android.widget.TextView
import facebook.OnVideoFetched
import facebook.SnapFetchState
import facebook.TwitterExtractor
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import video.downloader.fastdownloader.download.R

/**
 * The Twitter/X screen: TikTok's screen (paste a link, the how-to sheet, the quality sheet) with
 * Twitter's names, listeners and case numbers, and its own link request.
 */
class TwitterActivity : TiktokActivity() {
    /**
     * The site key and title override the inherited TikTok values.
     */
    override val site = "twitter"
    override val siteTitle = "Twitter"
    /**
     * A getter, so the current setting is read on each access rather than once.
     */
    override val showSiteNative get() = AppConfig.isShowTwitterNative

    /**
     * Always returns the second argument: case(3, 5) gives 5, so inherited code that chooses by
     * case takes Twitter's number.
     */
    override fun case(tiktok: Int, twitter: Int) = twitter

    /** TikTok's button numbers (0 browse here, 1 back, 2 browse icon, 3 app, 4-5 AI, 6 download, 7 paste) in Twitter's cases. */
    override fun siteClickListener(action: Int): View.OnClickListener =
        TwitterClickListener(this, if (action == 0) 6 else if (action == 7) 7 else action - 1)

    /**
     * The two listener constructors differ only in where the activity goes in the argument list;
     * designTwo picks the one with the activity first.
     */
    override fun downloadListener(
        designTwo: Boolean, shown: Ref.BooleanRef, path: Ref.ObjectRef<String>, dialog: BottomDialog, baseurl: String,
        url: Ref.ObjectRef<String>, quality: Ref.ObjectRef<String>, videoList: VideoApiData, title: Ref.ObjectRef<String>
    ): View.OnClickListener =
        if (designTwo) TwitterDownloadClickListener(this, shown, path, dialog, baseurl, url, quality, videoList, title)
        else TwitterDownloadClickListener(shown, path, this, dialog, baseurl, url, quality, videoList, title)

    /**
     * The casts are unchecked and erased at runtime. The same holder objects are passed on, so
     * values the listener stores in them reach the caller.
     */
    override fun cardListener(
        quality: Ref.ObjectRef<String>, binding: BindingHolder, url: Ref.ObjectRef<String>, urls: VideoUrls,
        card: Ref.ObjectRef<MaterialCardView>, name: Ref.ObjectRef<TextView>, size: Ref.ObjectRef<TextView>
    ): View.OnClickListener = @Suppress("UNCHECKED_CAST") TwitterQualitySelectListener(
        quality as Ref.ObjectRef<Any?>, binding, url as Ref.ObjectRef<Any?>, urls, card as Ref.ObjectRef<Any?>,
        name as Ref.ObjectRef<Any?>, size as Ref.ObjectRef<Any?>, this, 0
    )

    override suspend fun setupCard(
        card: BindingHolder, baseurl: String, downloaded: Ref.BooleanRef, path: Ref.ObjectRef<String>,
        localPath: Ref.ObjectRef<String>, videoList: VideoApiData, index: Int, shown: Ref.BooleanRef,
        quality: Ref.ObjectRef<String>, url: Ref.ObjectRef<String>, urls: VideoUrls,
        selectedCard: Ref.ObjectRef<MaterialCardView>, selectedName: Ref.ObjectRef<TextView>, selectedSize: Ref.ObjectRef<TextView>
    ) = twitterCardSetup(
        this, card, baseurl, downloaded, path, localPath, videoList, index, shown, quality, url, urls, selectedCard, selectedName, selectedSize
    )

    override suspend fun closeToPremium() = closeTwitterToPremium(this)

    /**
     * Asks the Twitter extractors for the post's media while the progress dialog shows. A found
     * list opens the quality sheet; otherwise the snapx service is asked, whose answer goes to the
     * Twitter snap listener.
     */
    fun requestLink(urlPaste: String) {
        // With no network a toast shows and nothing else starts, not even the progress dialog.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, resources.getString(R.string.download_error_browser), Toast.LENGTH_SHORT).show()
            return
        }
        ProgressDialogHolder.show(this)
        logEvent("twitter_link_request")
        TwitterExtractor.fetchFromTwitterPage(this, urlPaste)
        // The callback lives in a static field shared by all requests, so each call replaces the
        // previous one.
        TwitterExtractor.twitterRetrofitCache = object : OnVideoFetched {
            override fun onVideoFetched(videoApiData: VideoApiData, title: String, isVideo: Boolean) {
                // Both the video flag and at least one URL are needed; a photo post or an empty
                // list goes to snapx instead.
                if (isVideo && videoApiData.video_urls.isNotEmpty()) {
                    logEvent("twitter_link_founded")
                    try {
                        // The dialog is closed only on this path. Any error while closing it is
                        // ignored so the sheet still opens.
                        ProgressDialogHolder.isShowing = false
                        ProgressDialogHolder.dialog?.dismiss()
                    } catch (e: Exception) {
                    }
                    showDownloadDialog(videoApiData, urlPaste)
                } else {
                    // A fresh token is made for each fallback request.
                    SnapFetchState.startTwitterFetch(urlPaste, AppUtils.createJwtToken())
                    SnapFetchState.foundListenerTwitter = app.adapters.BaseActivity(3, this@TwitterActivity, urlPaste)
                }
            }
        }
    }
}
