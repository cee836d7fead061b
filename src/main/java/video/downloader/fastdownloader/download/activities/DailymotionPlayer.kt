/*
 * Plays a Dailymotion video in a WebView and builds the bottom sheet used to pick a quality and
 * download it. onCreate reads the video details from the intent, opens or reuses the shared Room
 * database, loads the page, logs one play event and sends the back, share, download and close taps
 * to DailymotionPlayerClickListener with separate codes. showDownloadDialog turns a VideoApiData
 * into one card per video URL, plus an optional image card. The current choice is kept in Ref
 * holders that are shared by the card listeners, the background size fetchers and the download
 * listeners. startDownload hands a link to DailymotionExtractor, and onDestroy cancels
 * watchLaterScope before destroying the WebView.
 */
package video.downloader.fastdownloader.download.activities

import android.annotation.SuppressLint
import android.content.res.AssetManager
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView

import kotlinx.coroutines.Dispatchers

import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import app.binding.SortDialogBinding
import app.country.ui.ClickDispatcher
import app.compare.AppUtils
import app.databinding.ShimmerListBinding
import androidx.room.Room
import app.dialog.BottomDialog
import app.download.ui.DialogShowListener
import app.download.ui.QualityClickListener2
import app.handlers.BaseActivity
import app.handlers.DailymotionLinkClickListener
import app.handlers.dailymotionLoadCoroutine
import app.handlers.DailymotionPlayerClickListener
import app.handlers.DailymotionWatchLaterCheckTask
import app.handlers.DownloadClickListener
import app.drarivo.RedirectLengthFetcher
import app.handlers.checkAlreadyDownloaded
import app.handlers.ProviderLambda
import app.handlers.QualitySelectListener
import app.drarivo.UrlLengthFetcher
import app.home.DownloadStartListener
import facebook.DailymotionExtractor
import app.util2.ErrorHandlerHolder
import logging.Logger
import app.model.BindingHolder
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import app.dialog.ProgressDialogHolder
import app.resources.AppResources
import webdialog.DelegatingWebViewClient

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

import java.util.Locale
import java.util.UUID

class DailymotionPlayer : BaseActivity() {
    /**
     * Filled from the "videoid" extra. In view-video mode it is loaded as a complete URL, and
     * otherwise it is appended to the Dailymotion embed and video paths.
     */
    var videoId: String = ""
    lateinit var binding: SortDialogBinding
    var videoName: String = ""
    var videoChannel: String = ""
    var videoOwner: String = ""
    var videoUrl: String = ""
    var shareUrl: String = ""
    var isFromMovies: Boolean = false
    var isFromViewVideo: Boolean = false
    /**
     * Points at the process-wide DownloadDatebase.instance once onCreate has run.
     */
    var database: DownloadDatebase? = null

    var hasLoaded = false

    // Scope for this screen's background work; it is cancelled when the activity is destroyed
    private val watchLaterScope = CoroutineScope(Dispatchers.IO)

    /**
     * Each of these is computed once, on first access, by the given ProviderLambda initializer.
     */
    private val api_Name by lazy(ProviderLambda.API_PROVIDER)
    private val api_ViewVideoName by lazy(ProviderLambda.DATA_PROVIDER)

    companion object {
        const val NONE = 0
    }

    /**
     * Returns the AssetManager of the Resources object this activity currently exposes.
     */
    override fun getAssets(): AssetManager {
        return resources.assets
    }

    /**
     * Back closes the player by finishing the activity, so no back navigation inside the WebView
     * happens.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Setup runs in this order: inflate and bind views, set content, open the database, read
     * extras, style the title, configure and load the WebView, log, attach listeners, and start
     * the watch-later check.
     */
    @SuppressLint("SetTextI18n", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent, so each required child is then looked up by id
        // and a missing one throws with its resource name.
        val rootView = layoutInflater.inflate(R.layout.activity_dailymotion_player, null, false)
        // Looks up a required child view and fails like a generated view binding when it is missing
        fun <T : View> requireView(id: Int): T = androidx.viewbinding.ViewBindings.findChildViewById<T>(rootView, id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        // This view is looked up only so that a missing view fails early, and the result is not
        // kept.
        requireView<LinearLayout>(2131362629)
        val backButton = requireView<ImageView>(2131362630)
        val titleText = requireView<TextView>(2131362631)
        val shareButton = requireView<ImageView>(R.id.shareButton)
        val downloadButton = requireView<ImageView>(R.id.downloadButton)
        val webView = requireView<WebView>(R.id.webView)
        val loadingView = requireView<LottieAnimationView>(R.id.loadingView)
        val closeAnimation = requireView<LottieAnimationView>(R.id.closeAnimation)
        // The rest of the class reads these views back through binding's properties, casting each
        // to its concrete type.
        binding = SortDialogBinding(
            rootView as ConstraintLayout, backButton, titleText, shareButton, downloadButton,
            webView, loadingView, closeAnimation, 2
        )
        setContentView(rootView)

        // The database is built only when no instance exists yet, and later screens reuse it.
        // allowMainThreadQueries permits queries on the UI thread. fallbackToDestructiveMigration
        // recreates the tables, dropping their data, when a schema version has no migration.
        if (DownloadDatebase.instance == null) {
            val builder = Room.databaseBuilder(
                applicationContext, DownloadDatebase::class.java, "VideoDownlaoderDatebase"
            )
            builder.fallbackToDestructiveMigration()
            builder.allowMainThreadQueries()
            DownloadDatebase.instance = builder.build()
        }
        database = DownloadDatebase.instance
        getSharedPreferences("DownloaderSharedPref", MODE_PRIVATE).edit()
        // Calling toString on a missing extra yields the text "null", not an empty string, so a
        // missing id produces a URL ending in "null".
        videoId = intent.getStringExtra("videoid").toString()
        videoName = intent.getStringExtra("videoName").toString()
        videoChannel = intent.getStringExtra("videoChannel").toString()
        videoOwner = intent.getStringExtra("videoOwner").toString()
        isFromMovies = intent.getBooleanExtra("isfrommovies", false)
        isFromViewVideo = intent.getBooleanExtra("isFromViewVideo", false)
        // This is the public watch-page address for the id, separate from the embed URL loaded
        // below.
        videoUrl = "https://www.dailymotion.com/video/" + videoId

        try {
            var name = videoName.toString()
            // Upper-cases only the first character and keeps the rest unchanged, so "my clip"
            // becomes "My clip". An empty name is skipped, which keeps name[0] in range, and any
            // exception falls back to the raw name.
            if (name.isNotEmpty()) {
                name = name[0].let { char -> if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString() } + name.substring(
                    1
                )
            }
            (binding.titleText as TextView).text = name
            (binding.titleText as TextView).isSelected = true
        } catch (e: Exception) {
            (binding.titleText as TextView).text = videoName
            (binding.titleText as TextView).isSelected = true
        }
        (binding.webView as WebView).setBackgroundColor(Color.TRANSPARENT)
        (binding.webView as WebView).settings.javaScriptEnabled = true
        (binding.webView as WebView).settings.pluginState = WebSettings.PluginState.ON
        (binding.webView as WebView).settings.cacheMode = WebSettings.LOAD_NO_CACHE
        (binding.webView as WebView).settings.domStorageEnabled = true
        (binding.webView as WebView).settings.loadWithOverviewMode = true
        (binding.webView as WebView).settings.mediaPlaybackRequiresUserGesture = false
        (binding.webView as WebView).setLayerType(View.LAYER_TYPE_HARDWARE, null)
        (binding.webView as WebView).settings.userAgentString =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Safari/537.36"
        (binding.webView as WebView).setDownloadListener(DownloadStartListener(this, 1))
        (binding.webView as WebView).webViewClient = DelegatingWebViewClient(this, 3)
        // A new random UUID is generated on every launch and sent as X-Requested-With, but only
        // with the embed request. The view-video branch loads its URL without extra headers.
        var additionalHeaders = HashMap<String?, String?>()
        val headerKey = "X-Requested-With"
        val headerValue = UUID.randomUUID().toString()
        additionalHeaders.put(headerKey,headerValue)
        // View-video mode treats videoId as a ready URL and hides both Lottie views at once. The
        // embed branch leaves them as the layout defines them.
        if (isFromViewVideo) {
            (binding.webView as WebView).loadUrl(videoId)
            (binding.loadingView as LottieAnimationView).visibility = View.GONE
            (binding.closeAnimation as LottieAnimationView).visibility = View.GONE
        } else {
            (binding.webView as WebView).loadUrl(
                "http://www.dailymotion.com/embed/video/" + videoId + "?queue-enable=0&ui-start-screen-info=0&endscreen-enable=0&fs=0&autoplay=1&queue-autoplay-next=0&ui-logo=0&sharing-enable=0&loop=0&ui-highlight=fff",
                additionalHeaders
            )
        }



        // Exactly one event is logged, and view-video takes precedence over movies when both flags
        // are set.
        if (isFromViewVideo) {
            logEvent("video_view_by_user")
        } else if (isFromMovies) {
            logEvent("Dailymotion_movies_played_by_user")
        } else {
            logEvent("Dailymotion_video_played_by_user")
        }

        (binding.closeAnimation as LottieAnimationView).setOnClickListener(DailymotionPlayerClickListener(this, 0))
        (binding.shareButton as ImageView).setOnClickListener(DailymotionPlayerClickListener(this, 1))
        (binding.downloadButton as ImageView).setOnClickListener(DailymotionPlayerClickListener(this, 2))

        // Only plain videos run the watch-later check on watchLaterScope. Movies and view-video
        // links hide the download button instead.
        if (!isFromMovies && !isFromViewVideo) {
            watchLaterScope.launch { DailymotionWatchLaterCheckTask(this@DailymotionPlayer).run() }
        } else {
            (binding.downloadButton as ImageView).visibility = View.GONE
        }


        // Clears the shared MainActivity.isInitialized flag each time this screen is created.
        MainActivity.isInitialized = false
        (binding.backButton as ImageView).setOnClickListener(DailymotionPlayerClickListener(this, 3))
    }

    /**
     * Cancelling the scope does not wait for a running watch-later task. Coroutines that
     * showDownloadDialog starts on their own CoroutineScope instances are not cancelled here.
     */
    override fun onDestroy() {
        watchLaterScope.cancel()
        (binding.webView as WebView).destroy()
        super.onDestroy()
        (binding.loadingView as LottieAnimationView).visibility = View.GONE
    }

    /**
     * Builds and shows the download bottom sheet for videoList. baseurl keys the
     * already-downloaded lookups and the watch-later links. All listeners read the shared Ref
     * holders when tapped, so they act on the latest selection.
     */
    fun showDownloadDialog(
        videoList: VideoApiData,
        baseurl: String,
        backupLink: String
    ) {
        // Shared holders, so the coroutines and listeners below see each other's updates
        val islareadyDownloaded = Ref.BooleanRef()
        // Filled by dailymotionLoadCoroutine when a matching download exists, and read by
        // DownloadClickListener when the download card is tapped.
        val isDailyDownloaded = Ref.BooleanRef()
        val downloadpath_alreadydownloaded1 = Ref.ObjectRef<String>()
        downloadpath_alreadydownloaded1.element = ""
        // Sets islareadyDownloaded for baseurl, and the card loop below branches on that flag.
        checkAlreadyDownloaded(this@DailymotionPlayer, baseurl, islareadyDownloaded)
        val search = Ref.ObjectRef<String>()
        // Starts as the video title. It is shown as the sheet's name and is also handed to
        // ClickDispatcher and the download listeners, which can change it.
        search.element = videoList.title

        AppUtils.hideKeyboard(this@DailymotionPlayer)

        logEvent("video_quality_sheet_display")
        // The sheet uses the shimmer list layout, and its rightRow receives the quality cards.
        val shimmerBinding = ShimmerListBinding.inflate(LayoutInflater.from(this))
        val progressView = shimmerBinding.progressView
        val dialog =
            BottomDialog(this, R.style.AppBottomSheetDialogTheme)
        dialog.setContentView(shimmerBinding.root)

        // These holders hold the current selection: quality label, URL, and the card and text
        // views to un-highlight when another card is chosen. The first card seeds them.
        val selectedQuaility = Ref.ObjectRef<String>()
        selectedQuaility.element = ""
        val selectedURL = Ref.ObjectRef<String>()
        selectedURL.element = ""
        val selectedCardView = Ref.ObjectRef<MaterialCardView>()
        val selectedQualityTextView = Ref.ObjectRef<TextView>()
        val selectedVideoSizeTextView = Ref.ObjectRef<TextView>()

        val leftCard = shimmerBinding.leftCard

        // 1. Set File Thumbnail
        val imageView = shimmerBinding.avatarImage
        // When video_image_url is empty, the thumbnail is loaded from the first video URL with the
        // video's cookie header, so an empty video_urls list throws at that index.
        if (videoList.video_image_url != "") {
            // sizeMultiplier(0.05f) scales the 200 by 200 target down to 10 by 10 pixels before
            // centerCrop.
            Glide.with(this).load(videoList.video_image_url).override(200, 200).sizeMultiplier(0.05f)
                .placeholder(AppUtils.createPressSpringAnimator()).error(R.drawable.light_solid_placeholder_bg).centerCrop()
                .into(imageView)
        } else {
            val builder = LazyHeaders.Builder()
            builder.addHeader("Cookie", videoList.cookie)
            val mUserCookieGlideUrl = GlideUrl(videoList.video_urls[0].url, builder.build())
            Glide.with(this).load(mUserCookieGlideUrl).override(200, 200).sizeMultiplier(0.05f)
                .placeholder(AppUtils.createPressSpringAnimator()).error(R.drawable.light_solid_placeholder_bg).centerCrop().into(imageView)
        }

        // 2. Quality Chips
        val mutableList_inside = videoList.video_urls


        /**
         *render all the quality views and bind data
         */

        var showImageCard = false
        // Holds the first non-image URL seen in the loop. showImageCard becomes true as soon as
        // any non-image entry is seen.
        var videoImageUrl = ""

        // Matches ".jpg", ".png" or "-jpg" anywhere in the URL, ignoring case, so "x.JPG?w=1"
        // counts as an image and so does a query string that contains ".png".
        fun checkIfImage(urlClicked: VideoUrls): Boolean {
            return (urlClicked.url.contains(".jpg", ignoreCase = true) ||
                    urlClicked.url.contains(".png", ignoreCase = true) ||
                    urlClicked.url.contains("-jpg", ignoreCase = true))
        }

        // Gives the card's quality label the video icon. urlClicked does not affect the result.
        fun handleNonImageVideo(urlClicked: VideoUrls, downloadDialogBinding: BindingHolder) {
            (downloadDialogBinding.third as TextView).setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_video_downlaoder,
                0,
                0,
                0
            )
        }

        // Gives the card's quality label the image icon, the same icon that the extra image card
        // uses.
        fun handleImageVideo(urlClicked: VideoUrls, downloadDialogBinding: BindingHolder) {
            (downloadDialogBinding.third as TextView).setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.outline_image_24,
                0,
                0,
                0
            )
        }


        // One card is built per entry in video_urls, in list order. In each card, first is the
        // card view, third is the quality label and fourth is the size label.
        mutableList_inside.forEachIndexed { index, urlClicked ->
            val downloadDialogBinding = BindingHolder.inflateCard(getLayoutInflater())
            val qualityTextView = downloadDialogBinding.third as TextView


            // TikTok extractors show the provided quality text, while all others derive a label
            // from resolution.
            if (videoList.extractor.contains("tiktok", ignoreCase = true)) {
                qualityTextView.setText(urlClicked.quality)

            } else {

                val resol = urlClicked.resolution
                // "sd" and "HD" in any case become "SD Video" and "HD Video".
                if (resol.equals("sd", ignoreCase = true) ||
                    resol.equals("HD", ignoreCase = true)
                ) {
                    qualityTextView.setText(resol.uppercase(Locale.getDefault()) + " Video")
                } else if (resol.length >= 4) {
                    // Only resolutions of four or more characters reach here, which IntRange(0, 3)
                    // needs. The first four characters are kept, cut before any "x", and "P" is
                    // appended, so "1080x1920" becomes "1080P" and "720x1280" becomes "720P".
                    qualityTextView.setText(
                        resol.slice(
                            IntRange(
                                0,
                                3
                            )
                        )!!.substringBefore("x").trim() + "P"
                    )
                } else {
                    // Resolutions of one to three characters, for example "4k", are shown
                    // unchanged.
                    qualityTextView.setText(resol)
                }

            }
            // Logs the already-downloaded flag as this card sees it.
            Log.i("islareadyDownloaded", "DownloadDialog: " + islareadyDownloaded.element + " ")

            val sizeTextView = downloadDialogBinding.fourth as TextView
            val cardView = downloadDialogBinding.first as MaterialCardView
            // Only the first card starts selected. It seeds every selection holder and gets the
            // highlight background, while the other cards start transparent. All labels use
            // tex_color.
            if (index == 0) {
                selectedURL.element = urlClicked.url
                selectedQuaility.element = qualityTextView.text.toString()
                selectedCardView.element = cardView
                selectedQualityTextView.element = qualityTextView
                selectedVideoSizeTextView.element = sizeTextView
                cardView.setCardBackgroundColor(
                    AppResources.getColor(
                        this,
                        2131099693
                    )
                )
                qualityTextView.setTextColor(
                    AppResources.getColor(
                        this,
                        R.color.tex_color
                    )
                )
                sizeTextView.setTextColor(
                    AppResources.getColor(
                        this,
                        R.color.tex_color
                    )
                )
            } else {
                cardView.setCardBackgroundColor(
                    AppResources.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                qualityTextView.setTextColor(
                    AppResources.getColor(
                        this,
                        R.color.tex_color
                    )
                )
                sizeTextView.setTextColor(
                    AppResources.getColor(
                        this,
                        R.color.tex_color
                    )
                )
            }

            cardView.requestLayout()

            shimmerBinding.rightRow.addView(downloadDialogBinding.root as MaterialCardView)
            // HLS playlists get an empty size label. Any other URL has its length fetched on an IO
            // coroutine by UrlLengthFetcher, which receives this card's holder.
            if (urlClicked.url.contains(".m3u8")) {
                sizeTextView.text = ""
            } else {
                CoroutineScope(Dispatchers.IO).launch {
                    UrlLengthFetcher(
                        urlClicked, videoList, downloadDialogBinding
                    ).fetchLength()
                }
            }
            // This reads the flag as checkAlreadyDownloaded has set it by the time each card is built.
            // Cards built while it is still false get a plain selection listener instead of the
            // per-quality lookup.
            if (islareadyDownloaded.element == true) {
                // These are per-card holders. dailymotionLoadCoroutine gets them along with every
                // shared selection holder and this card's index.
                val isQualityDownloaded = Ref.BooleanRef()
                val qualityDownloadPath = Ref.ObjectRef<String>()
                qualityDownloadPath.element = ""
                CoroutineScope(Dispatchers.IO).launch {
                    dailymotionLoadCoroutine(
                        this@DailymotionPlayer,
                        downloadDialogBinding,
                        baseurl,
                        isQualityDownloaded,
                        downloadpath_alreadydownloaded1,
                        qualityDownloadPath,
                        videoList,
                        index,
                        isDailyDownloaded,
                        selectedQuaility,
                        selectedURL,
                        urlClicked,
                        selectedCardView,
                        selectedQualityTextView,
                        selectedVideoSizeTextView
                    )
                }
            } else {
                // A tap makes this card the selection through the shared holders.
                cardView.setOnClickListener(
                    QualitySelectListener(
                        selectedQuaility,
                        downloadDialogBinding,
                        selectedURL,
                        urlClicked,
                        selectedCardView,
                        selectedQualityTextView,
                        selectedVideoSizeTextView, this, 0
                    )
                )
            }
            // Only the icon and the log tag depend on checkIfImage. Non-image entries also record
            // the image-card state.
            if (checkIfImage(urlClicked)) {
                Logger.logUrl(urlClicked, StringBuilder("downloadDialog:  this is image "), "videocheck")
                handleImageVideo(urlClicked, downloadDialogBinding)
            } else {
                Logger.logUrl(urlClicked, StringBuilder("downloadDialog:  this is video "), "videocheck")
                handleNonImageVideo(urlClicked, downloadDialogBinding)
                if (videoImageUrl.isEmpty()) {
                    videoImageUrl = urlClicked.url
                }
                showImageCard = true
            }

        }
        // The extra "Image" card is appended after all quality cards only when at least one entry
        // is not an image. It uses video_image_url, or the first video URL when that field is
        // empty.
        if (showImageCard) {
            val imageCardUrl = Ref.ObjectRef<String>()
            imageCardUrl.element =
                if (videoList.video_image_url != "") videoList.video_image_url else videoList.video_urls.first().url.toString()

            val downloadDialogBinding = BindingHolder.inflateCard(getLayoutInflater())
            val qualityTextView = downloadDialogBinding.third as TextView

            qualityTextView.text = "Image"


            // RedirectLengthFetcher receives the Ref holder rather than a string and fills this
            // card's size label in the background.
            CoroutineScope(Dispatchers.IO).launch {
                RedirectLengthFetcher(
                    imageCardUrl, videoList, downloadDialogBinding
                ).fetchLength()
            }



            qualityTextView.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.outline_image_24,
                0,
                0,
                0
            )

            val cardView = downloadDialogBinding.first as MaterialCardView
            // Generic types are erased at runtime, so these casts to Ref.ObjectRef<Any?> reuse the
            // same holder objects that the quality cards update.
            cardView.setOnClickListener(
                QualityClickListener2(
                    selectedQuaility as Ref.ObjectRef<Any?>,
                    downloadDialogBinding,
                    selectedURL as Ref.ObjectRef<Any?>,
                    imageCardUrl as Ref.ObjectRef<Any?>,
                    selectedCardView as Ref.ObjectRef<Any?>,
                    selectedQualityTextView as Ref.ObjectRef<Any?>,
                    selectedVideoSizeTextView as Ref.ObjectRef<Any?>, this, 6
                )
            )

            // The image card never starts selected, so it always begins with a transparent
            // background.
            cardView.setCardBackgroundColor(
                AppResources.getColor(
                    this,
                    android.R.color.transparent
                )
            )

            qualityTextView.setTextColor(
                AppResources.getColor(
                    this,
                    R.color.tex_color
                )
            )
            (downloadDialogBinding.fourth as TextView).setTextColor(
                AppResources.getColor(
                    this,
                    R.color.tex_color
                )
            )

            cardView.requestLayout()
            shimmerBinding.rightRow.addView(downloadDialogBinding.root as MaterialCardView)
        }
        // Shows the current search text, which initially is the title.
        shimmerBinding.nameText.text = search.element


        // The footer shows used and total storage, for example "12 GB / 64 GB ", and the bar is
        // filled to the same ratio. Any exception leaves both unchanged.
        try {
            val total = AppUtils.getTotalStorageBytes(this@DailymotionPlayer)
            val used = AppUtils.getUsedStorageBytes(this@DailymotionPlayer)

            shimmerBinding.footerText.text =
                AppUtils.formatFileSize(used.toLong()) + " / " + AppUtils.formatFileSize(total.toLong()) + " "

            progressView.max = total.toFloat()
            progressView.progress = used.toFloat()
            progressView.progressAnimate()
        } catch (e: Exception) {

        }
        // In the single-button layout, this card starts the download using whatever selection the
        // holders hold at tap time.
        leftCard.setOnClickListener(
            DownloadClickListener(
                isDailyDownloaded, downloadpath_alreadydownloaded1, this,
                dialog, selectedURL, search, videoList, baseurl,
                selectedQuaility
            )
        )
        // Tapping the status text dispatches with the shared search holder and the sheet binding.
        shimmerBinding.statusText.setOnClickListener(
            ClickDispatcher(this, search, shimmerBinding, 17)
        )
        // The show listener gets the binding and the dialog, so it can adjust the sheet once it is
        // displayed.
        dialog.setOnShowListener(
            DialogShowListener(shimmerBinding, dialog, 8)
        )
        // The sheet is shown before the ad and card-type setup below, which then update it while
        // it is visible.
        dialog.show()



        // With native ads enabled, the ad loads into contentLayout and frameContainer. Otherwise
        // the ad area and the shimmer placeholder are hidden, and the shimmer animation is
        // stopped.
        if (AppUtils.isDownloadNativeEnabled) {
            val adManager = NativeAdManager(this)
            adManager.loadNativeAd(
                shimmerBinding.contentLayout, shimmerBinding.frameContainer,
                getString(R.string.admob_native_already_downloaded), "YOUR_AD_UNIT_ID",
                "download_dialog", 875, EmptyUnitCallback,
                PairIgnoreCallback
            )

        } else {
            shimmerBinding.contentLayout.visibility = View.GONE
            val shimmer = shimmerBinding.shimmerContainer
            shimmer.visibility = View.GONE
            shimmer.stopShimmer()
        }


        // 3. card type
        val lo_twoButtonsToDownload = shimmerBinding.rightCard
        val lo_singleButtonToDownload = shimmerBinding.leftCard

        // With watch-later enabled, rightCard replaces leftCard. Its leftRow downloads, and topRow
        // and centerRow pass baseurl to DailymotionLinkClickListener with modes 0 and 1.
        if (AppUtils.isWatchLaterEnabled) {
            lo_twoButtonsToDownload.visibility = View.VISIBLE
            lo_singleButtonToDownload.visibility = View.GONE

            shimmerBinding.topLabel.text = getString(R.string.watch_later)
            shimmerBinding.topIcon.setImageDrawable(
                AppResources.getDrawable(this, R.drawable.outline_access_time_24)
            )

            shimmerBinding.leftRow.setOnClickListener(DownloadClickListener(
                this, isDailyDownloaded, downloadpath_alreadydownloaded1,
                dialog, selectedURL, search, videoList, baseurl,
                selectedQuaility
            ))

            shimmerBinding.topRow.setOnClickListener(DailymotionLinkClickListener(
                this, baseurl, 0
            ))

            shimmerBinding.centerRow.setOnClickListener(DailymotionLinkClickListener(
                this, baseurl, 1
            ))
        } else {
            // Without watch-later, only the single download card is shown, and it uses the
            // listener set above.
            lo_twoButtonsToDownload.visibility = View.GONE
            lo_singleButtonToDownload.visibility = View.VISIBLE
        }

    }


    /**
     * Shows the progress dialog, starts DailymotionExtractor.fetchDailymotionData for link s with
     * api and the current videoName, then registers an ErrorHandlerHolder for s as the extractor's
     * listener.
     */
    fun startDownload(s: String, api: String) {
        ProgressDialogHolder.showProgress(this)

        DailymotionExtractor.fetchDailymotionData(this, s, api, videoName)
        DailymotionExtractor.setListener(ErrorHandlerHolder(this, s))
    }



}
