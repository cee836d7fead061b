/*
 * Runs the screen where a user pastes a link for this site and picks a quality to download from a
 * bottom sheet. onCreate builds the view binding from the layout's required views, then either
 * loads a native ad or hides its placeholder. It wires each view to a site listener by action
 * number, and shows a how-to sheet once. requestTiktokLink starts the scraper and parks a tagged
 * callback on it. showDownloadDialog builds the quality sheet, whose cards, listeners and IO
 * coroutines all share the same Ref holders for the selected quality, URL, card and texts. Open
 * members let a subclass swap the site name, case numbers and listeners while reusing this flow.
 */
package video.downloader.fastdownloader.download.activities.webActivities

import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import androidx.appcompat.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.handlers.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import app.config2.AppConfig
import app.coroutine.CoroutineLauncher
import android.graphics.drawable.ColorDrawable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.databinding.ShimmerListBinding
import app.databinding.VideoItemBinding
import app.click.DialogDismissListener
import app.click.SearchTextWatcher
import app.download.ui.downloadDialogCoroutine
import app.download.ui.DialogDismissListener as AlertDismissListener
import app.download.ui.DialogShowListener
import app.download.ui.HowToDialogShowListener
import app.download.ui.DownloadClickListener
import app.download.ui.QualityItemClickListener
import app.download.ui.QualityClickListener2
import app.download.ui.fetchTiktokContentLength
import app.download.ui.RunnableDispatcher
import app.download.ui.setupTiktokCard
import app.download.ui.showTiktokInterstitial
import app.download.ui.TiktokFinish
import app.download.ui.TiktokButtonClickListener as TiktokClickListener
import app.download.ui.contentLengthCoroutine
import app.databinding.ItemBottomSheetBinding
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import app.model.BindingHolder
import kotlin.jvm.internal.Ref
import app.callbacks.DialogClickListener
import app.callbacks.DispatchTouchListener
import app.dialog.ProgressDialogHolder
import logging.Logger
import app.prefs.PreferenceStore
import facebook.MediaScraper
import video.downloader.fastdownloader.download.api.ApiClient
import app.dialog.BottomDialog
import app.adapters.CallbackHub
import app.adapters.TaggedDelegate
import app.country.ui.ClickDispatcher as TitleClickListener
import app.chat.SwitchClickListener
import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.api.drarivo.RetrofitServicesForDrariVo
import video.downloader.fastdownloader.download.api.tiktok.RetrofitServiceForTiktok
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import java.util.Locale
import video.downloader.fastdownloader.download.R

/**
 * Open with a no-argument constructor so a subclass can override the site hooks below and inherit
 * onCreate, back handling and the download sheet unchanged.
 */
open class TiktokActivity() : BaseActivity() {
    /**
     * Assigned in onCreate right after the view lookups; every listener setup below goes through
     * it, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VideoItemBinding


    /**
     * Both services are built in onCreate from ApiClient, once per activity instance.
     */
    lateinit var apiInterface: RetrofitServicesForDrariVo
    lateinit var tiktokApi: RetrofitServiceForTiktok


    companion object {
        const val initialIndex = 0
    }

    /** The site in event names, keys, texts and the link check; TwitterActivity shares this screen as "twitter". */
    open val site = "tiktok"
    /**
     * Capitalized site name, used in the one-time preference key, the notification match and the
     * how-to title; for this class the key becomes "isShowTiktokDialog".
     */
    open val siteTitle = "Tiktok"
    /**
     * A getter, so AppConfig is read each time it is checked rather than once at construction.
     */
    open val showSiteNative get() = AppConfig.showTiktokNative

    /** This screen's case number in a merged listener or holder: TikTok's here, TwitterActivity's there. */
    open fun case(tiktok: Int, twitter: Int) = tiktok

    /**
     * The action number tells the shared listener which view was tapped: 0 is the card and 1 to 7
     * are the other views wired in onCreate.
     */
    open fun siteClickListener(action: Int): View.OnClickListener = TiktokClickListener(this, action)

    /** The sheet's Download button (design two: the one-tap button). */
    open fun downloadListener(
        designTwo: Boolean, shown: Ref.BooleanRef, path: Ref.ObjectRef<String>, dialog: BottomDialog, baseurl: String,
        url: Ref.ObjectRef<String>, quality: Ref.ObjectRef<String>, videoList: VideoApiData, title: Ref.ObjectRef<String>
    ): View.OnClickListener =
        if (designTwo) DownloadClickListener(this, shown, path, dialog, baseurl, url, quality, videoList, title)
        else DownloadClickListener(shown, path, this, dialog, baseurl, url, quality, videoList, title)

    /** A card of a quality already downloaded: its play and select listeners (TwitterActivity has its own). */
    open suspend fun setupCard(
        card: BindingHolder, baseurl: String, downloaded: Ref.BooleanRef, path: Ref.ObjectRef<String>,
        localPath: Ref.ObjectRef<String>, videoList: VideoApiData, index: Int, shown: Ref.BooleanRef,
        quality: Ref.ObjectRef<String>, url: Ref.ObjectRef<String>, urls: VideoUrls,
        selectedCard: Ref.ObjectRef<MaterialCardView>, selectedName: Ref.ObjectRef<TextView>, selectedSize: Ref.ObjectRef<TextView>
    ) = setupTiktokCard(
        this, card, baseurl, downloaded, path, localPath, videoList, index, shown, quality, url, urls, selectedCard, selectedName, selectedSize
    )

    /** A quality card's tap: it becomes the selection. */
    open fun cardListener(
        quality: Ref.ObjectRef<String>, binding: BindingHolder, url: Ref.ObjectRef<String>, urls: VideoUrls,
        card: Ref.ObjectRef<MaterialCardView>, name: Ref.ObjectRef<TextView>, size: Ref.ObjectRef<TextView>
    ): View.OnClickListener = QualityItemClickListener(quality, binding, url, urls, card, name, size, this, 0)

    /** Back with no extras: the screen closes, then the interstitial, whose close opens the premium screen. */
    open suspend fun closeToPremium() {
        // Finishes the screen on the main thread first; withContext suspends until that has run,
        // so the interstitial never appears before the finish.
        CoroutineLauncher.withContext(Dispatchers.Main, TiktokFinish(this@TiktokActivity, null))
        // Waits 400 ms after finishing before the interstitial is requested.
        delay(400)
        // The interstitial touches UI, so it is shown back on the main thread even though this
        // runs from a background coroutine.
        withContext(Dispatchers.Main) { showTiktokInterstitial(this@TiktokActivity) }
    }

    /**
     * Created in onCreate before the how-to check reads it.
     */
    lateinit var pref: PreferenceStore


    /**
     * Order matters: the binding must exist before the ad, listeners and dialog use it, and pref
     * must exist before the one-time flag is read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required views of the layout; the first one missing fails with its resource name
        val view = layoutInflater.inflate(R.layout.activity_platform_download, null, false)
        // Returns Nothing, so it can sit on the right of each elvis and the found views stay
        // non-null.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val materialCard: MaterialCardView = ViewBindings.findChildViewById(view, R.id.materialCard) ?: missingView(R.id.materialCard)
        val titleView: TextView = ViewBindings.findChildViewById(view, R.id.titleView) ?: missingView(R.id.titleView)
        val editor: AppCompatEditText = ViewBindings.findChildViewById(view, R.id.editor) ?: missingView(R.id.editor)
        val adContainer: FrameLayout = ViewBindings.findChildViewById(view, 2131362258) ?: missingView(2131362258)
        val subtitleView: TextView = ViewBindings.findChildViewById(view, R.id.labelText) ?: missingView(R.id.labelText)
        // These lookups keep no reference; they only make creation fail fast when the view is
        // absent from the layout.
        ViewBindings.findChildViewById<CardView>(view, 2131362933) ?: missingView(2131362933)
        val imageView: ImageView = ViewBindings.findChildViewById(view, 2131363295) ?: missingView(2131363295)
        val thumbnailView: ImageView = ViewBindings.findChildViewById(view, R.id.thumbnailView) ?: missingView(R.id.thumbnailView)
        val shimmer: ShimmerFrameLayout = ViewBindings.findChildViewById(view, R.id.shimmerLayout) ?: missingView(R.id.shimmerLayout)
        ViewBindings.findChildViewById<LottieAnimationView>(view, 2131363445) ?: missingView(2131363445)
        // A plain cast: a layout whose root is not a ConstraintLayout throws ClassCastException
        // here.
        val rootLayout = view as ConstraintLayout
        val nativeContainer: ConstraintLayout = ViewBindings.findChildViewById(view, 2131363748) ?: missingView(2131363748)
        val durationView: TextView = ViewBindings.findChildViewById(view, R.id.durationView) ?: missingView(R.id.durationView)
        ViewBindings.findChildViewById<MaterialCardView>(view, 2131363850) ?: missingView(2131363850)
        ViewBindings.findChildViewById<TextView>(view, 2131364217) ?: missingView(2131364217)
        val sizeView: TextView = ViewBindings.findChildViewById(view, R.id.sizeView) ?: missingView(R.id.sizeView)
        val dateView: TextView = ViewBindings.findChildViewById(view, R.id.dateView) ?: missingView(R.id.dateView)

        // Wraps the found views in one holder; all later access goes through binding rather than
        // the locals.
        binding = VideoItemBinding(
            rootLayout, materialCard, titleView, editor, adContainer, subtitleView, imageView,
            thumbnailView, shimmer, nativeContainer, durationView, sizeView, dateView, 2
        )
        setContentView(rootLayout)

        // Event names are built from site, so a subclass logs under its own prefix; here it is
        // "tiktok_activity_oncreate".
        logEvent("${site}_activity_oncreate")
        logScreenView(javaClass.simpleName)
        pref = PreferenceStore(this)



        // With the ad enabled, the manager fills the container and handles the placeholder.
        // Otherwise, both views are hidden and the shimmer is stopped.
        if (showSiteNative) {
            NativeAdManager(this)
                .loadNativeAd(
                    binding.container,
                    binding.overlay,
                    AppConfig.nativeAdId,
                    "YOUR_MAX_AD_UNIT_ID",
                    site,
                    906,
                    EmptyUnitCallback.instance,
                    PairIgnoreCallback.instance
                )
        } else {
            binding.container.visibility = View.GONE
            binding.shimmer.visibility = View.GONE

            // Hiding the view does not end the shimmer animation; stopShimmer does.
            binding.shimmer.stopShimmer()
        }

        // New service instances are made on every onCreate, including after a configuration
        // change.
        apiInterface = ApiClient.createDrariVoService()
        tiktokApi = ApiClient.createTikTokService()

        // Each view gets the same listener type with its own action number; the listener decides
        // what each number does.
        binding.subtitle.setOnClickListener(siteClickListener(1))

        binding.image.setOnClickListener(siteClickListener(2))

        binding.thumbnail.setOnClickListener(siteClickListener(3))

        binding.date.setOnClickListener(siteClickListener(4))

        binding.size.setOnClickListener(siteClickListener(5))

        // case(3, 4) returns 3 here, so the watcher runs its TikTok branch; an override can return
        // the other value.
        binding.editor.addTextChangedListener(SearchTextWatcher(this, case(3, 4)))


        // The touch listener on the field takes its branch the same way, 5 for this class.
        binding.editor.setOnTouchListener(DispatchTouchListener(this, case(5, 6)))

        binding.title.setOnClickListener(siteClickListener(6))

        binding.duration.setOnClickListener(siteClickListener(7))



        // The how-to sheet appears only while the per-site flag has not been stored as true.
        if (!pref.getBoolean("isShow${siteTitle}Dialog")) {
            val itemBottomSheet: ItemBottomSheetBinding =
                ItemBottomSheetBinding.inflate(
                    LayoutInflater.from(
                        this
                    )
                )
            val dialog = BottomDialog(this, R.style.BottomSheetUpdateDialogTheme)
            dialog.setContentView(itemBottomSheet.root)

            itemBottomSheet.icon.setImageResource(2131232264)
            val text = getString(R.string.extract_how_to_download)
            itemBottomSheet.titleText.text = "$text $siteTitle"
            // The Lottie asset name depends on site, e.g. "downloading_steps_tiktok.json", so each
            // site needs its own file in assets.
            itemBottomSheet.animation.setAnimation("downloading_steps_$site.json")

            // Both buttons only dismiss the sheet; the numbers pick the branch inside the shared
            // dismiss listener.
            itemBottomSheet.okButton.setOnClickListener(DialogDismissListener(dialog, 5))
            itemBottomSheet.closeButton.setOnClickListener(DialogDismissListener(dialog, 6))

            // The show listener gets the sheet binding and the site case, 2 for this class.
            dialog.setOnShowListener(HowToDialogShowListener(itemBottomSheet, dialog, case(2, 3)))

            dialog.show()
            // The flag is written right after show(), not on a button press, so the sheet appears
            // once even if the user leaves without tapping anything.
            pref.putBoolean(
                "isShow${siteTitle}Dialog",
                true
            )

        }


        // Action 0 belongs to the card view.
        binding.card.setOnClickListener(siteClickListener(0))

        // Only a launch with extras is checked. For example, a notificationType of "GOTOTIKTOK_x"
        // matches "goToTiktok" ignoring case and logs both deep-link events.
        val intent = intent
        val extras = intent?.extras

        // Check if the Intent contains the extra
        if (extras != null) {
            // Extract the value of the extra using its key
            val notificationType = extras.getString("notificationType")

            if (notificationType != null) {
                if (notificationType.contains("goTo$siteTitle", ignoreCase = true)) {
                    logEvent("crm_notification_deep_link_page_opened")
                    logEvent("notification_${site}_download_intent")
                }
            }
        }

    }


    /**
     * The default back handling runs first; handleBackNavigation then decides what to open next.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        handleBackNavigation()
    }

    override fun onPause() {
        super.onPause()
        // Pause is logged under the site prefix, like create and resume.
        logEvent("${site}_activity_onpause")
    }


    /**
     * Three outcomes: a matching notification extra opens MainActivity. Any other set of extras
     * does nothing more. No extras at all starts the premium flow.
     */
    fun handleBackNavigation() {
        logEvent("${site}_activity_back")
        val intent = intent
        val extras = intent?.extras

        // Check if the Intent contains the extra
        if (extras != null) {

            // Extract the value of the extra using its key
            val notificationType = getIntent().getExtras()?.getString("notificationType")

            if (notificationType != null) {
                if (notificationType.contains("goTo$siteTitle", ignoreCase = true)) {
                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                    return
                }
            }

            // Extras that are not a matching notification end here, so closeToPremium runs only
            // for launches with no extras.
            return
        }

        // Without extras the back navigation continues in a background task
        GlobalScope.launch { closeToPremium() }
    }

    /**
     * Replaces the primary clip with a plain-text clip that holds no text; any exception from the
     * clipboard service is swallowed.
     */
    fun clearClipboard() {
        try {
            val clipboard = this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("sample data", "")
            clipboard.setPrimaryClip(clip)
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onResume() {
        super.onResume()

        logEvent("${site}_activity_onresume")
        // A main-looper handler posts the dispatcher 100 ms after resume rather than running it
        // inside onResume; case(2, 3) gives it branch 2 here.
        val handler = Handler(Looper.getMainLooper())
        val delay = 100L
        handler.postDelayed(RunnableDispatcher(this, case(2, 3)), delay)
    }

    /**
     * Cancels the alarm notification numbered 6 and shows the progress dialog before the scrape
     * starts.
     */
    fun requestTiktokLink(urlPaste: String) {
        AppUtils.cancelAlarmNotification(this, 6)
        ProgressDialogHolder.show(this)


        logEvent("tiktok_link_request")
        // After the scrape starts, a delegate tagged 4, holding this activity and the pasted link,
        // is stored on MediaScraper as its pending request.
        MediaScraper.startTiktokMethodOne(urlPaste)
        val callback = TaggedDelegate(4, this, urlPaste)
        MediaScraper.pendingRequest = callback


    }


    /**
     * Builds the download sheet for scraped media. YouTube links get only a dismissable alert.
     * Every other link gets one card per entry of video_urls, plus an extra Image card when any
     * video card exists. Download and option rows are driven by the shared Refs below.
     */
    fun showDownloadDialog(videoList: VideoApiData, baseurl: String) {
        Log.i(
            "downlaodData",
            "DownloadDialog: $videoList , $baseurl  , "
        )
        // Shared state handed to the listeners and coroutines of the dialog
        val islareadyDownloaded = Ref.BooleanRef()
        val downloadShown = Ref.BooleanRef()
        val popupPath = Ref.ObjectRef<String>()
        // Strings start empty rather than null so the isEmpty checks and listeners below can read
        // them directly.
        popupPath.element = ""
        val imageAreadyshown = Ref.BooleanRef()
        val downloadUrlForPopup = Ref.ObjectRef<String>()
        downloadUrlForPopup.element = ""

        // The check runs on IO without being awaited; the card loop reads
        // islareadyDownloaded.element at whatever value it holds by then.
        CoroutineLauncher.createScope(Dispatchers.IO).launch {
            downloadDialogCoroutine(islareadyDownloaded, this@TiktokActivity, baseurl, videoList)
        }

        val titleOfDownloadingVideo = Ref.ObjectRef<String>()
        titleOfDownloadingVideo.element = videoList.title
        // A base URL naming youtube or youtu.be, in any case, skips the quality sheet.
        if (baseurl.contains("youtube", ignoreCase = true) || baseurl.contains("youtu.be", ignoreCase = true)) {
            val view = CallbackHub.inflate(LayoutInflater.from(this))
            val dialog = AlertDialog.Builder(this).create()
            val window = dialog.getWindow()
            if (window != null) {
                // A color int of 0 is fully transparent, so only the inflated view's own
                // background shows.
                window.setBackgroundDrawable(ColorDrawable(0))
            }
            dialog.setView(view.getRoot())

            (view.secondary as View).setOnClickListener(
                AlertDismissListener(dialog, 4)
            )
            dialog.show()


        } else {


            // The quality sheet: its header thumbnail, one card per URL, the storage bar, then the
            // ad and button layout chosen from AppConfig.
            AppUtils.prepareQualitySheet(this)
            logEvent("video_quality_sheet_display")

            val bottomSheet = ShimmerListBinding.inflate(LayoutInflater.from(this))
            val progressView = bottomSheet.progressView
            val dialog = BottomDialog(this, R.style.BottomSheetUpdateDialogTheme)

            dialog.setContentView(bottomSheet.root)

            val itemQuality = Ref.ObjectRef<String>()
            itemQuality.element = ""
            val selectedUrl = Ref.ObjectRef<String>()
            selectedUrl.element = ""
            val typeMediaAndQuality = Ref.ObjectRef<MaterialCardView>()
            val imgBtn = Ref.ObjectRef<TextView>()
            val tvDownload = Ref.ObjectRef<TextView>()

            // A non-empty video_image_url is loaded directly; otherwise the first media URL is
            // loaded with the scraped cookie.
            val thumbNailrequest = videoList.video_image_url != ""
            val bigView = bottomSheet.avatarImage



            if (thumbNailrequest) {

                // Glide scales the 200×200 override by 0.05, so the request asks for about 10×10
                // pixels. The error drawable depends on the first entry's ext, and first() throws
                // NoSuchElementException when video_urls is empty.
                Glide.with(this).load(videoList.video_image_url).override(200, 200).sizeMultiplier(0.05f)
                    .placeholder(AppUtils.thumbnailPlaceholder())
                    .error(AppUtils.fallbackForExtension(videoList.video_urls.first().ext))
                    .centerCrop().into(bigView)

            } else {

                // The cookie travels as a request header inside GlideUrl, so the media host
                // receives it with the image request.
                val glideUrl =
                    LazyHeaders.Builder()
                glideUrl.addHeader("Cookie", videoList.cookie)
                val url = GlideUrl(
                    videoList.video_urls[0].url,
                    glideUrl.build()
                )


                Glide.with(this).load(url).override(200, 200).sizeMultiplier(0.05f)
                    .placeholder(AppUtils.thumbnailPlaceholder())
                    .error(AppUtils.fallbackForExtension(videoList.video_urls.first().ext))
                    .centerCrop().into(bigView)

            }



            val btnLayout = bottomSheet.rightRow


            // Cards are added to rightRow in list order, so index 0 is both the first card shown
            // and the preselected one.
            videoList.video_urls.forEachIndexed { index, urls ->
                val quality = urls.resolution

                val bindingItem: BindingHolder =
                    BindingHolder.inflateCard(layoutInflater)
                // Extractors matching site, bilibili, playur or profilePic show urls.quality
                // unchanged; the others derive the label from resolution.
                val isFbOrInsta =
                    videoList.extractor.contains(site, ignoreCase = true)

                if (
                    isFbOrInsta
                    || videoList.extractor.contains("bilibili", ignoreCase = true)
                    || videoList.extractor.contains("playur", ignoreCase = true)
                    || videoList.extractor.contains("profilePic", ignoreCase = true)
                ) {
                    (bindingItem.qualityText as TextView).text = urls.quality
                } else {

                    // The test reads resolution, but the label shown is quality with every "---"
                    // removed.
                    if (quality.contains("---")) {
                        (bindingItem.qualityText as TextView).text = urls.quality.replace("---", "")

                    } else {
                        // "sd" or "hd" in any case becomes "SD Video" or "HD Video" using the
                        // default locale.
                        if (quality.equals("sd", ignoreCase = true)
                            || quality.equals("HD", ignoreCase = true)
                        ) {


                            (bindingItem.qualityText as TextView).text =
                                "${quality.uppercase(
                                    Locale.getDefault()
                                )} Video"
                        } else if (quality.length >= 4) {

                            // Takes the first four characters, then what precedes any "x". For
                            // example, "1280x720" gives "1280" and then "1280P", and "720x1280"
                            // gives "720x", then "720", then "720P". Resolutions shorter than four
                            // characters are shown as they are.
                            val qualityValue = quality.substring(0, 4).substringBefore("x").trim()
                            (bindingItem.qualityText as TextView).text = "${qualityValue}P"


                        } else {
                            (bindingItem.qualityText as TextView).text = quality
                        }
                    }


                }

                Log.i(
                    "islareadyDownloaded",
                    "DownloadDialog: ${islareadyDownloaded.element} "
                )

                val itemCard = (bindingItem.qualityCard as MaterialCardView)
                val itemDownload = (bindingItem.fourth as TextView)

                // The first card is the default selection: its label, URL, card and texts fill the
                // shared Refs, and it alone gets the highlight background.
                if (index == 0) {
                    itemQuality.element = (bindingItem.qualityText as TextView).text.toString()
                    selectedUrl.element = urls.url
                    typeMediaAndQuality.element = itemCard
                    imgBtn.element = (bindingItem.qualityText as TextView)
                    tvDownload.element = itemDownload
                    itemCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            2131099693
                        )
                    )
                    (bindingItem.qualityText as TextView).setTextColor(
                        ContextCompat.getColor(
                            this,
                            2131099721
                        )
                    )
                    itemDownload.setTextColor(
                        ContextCompat.getColor(
                            this,
                            2131099721
                        )
                    )

                } else {
                    // The other cards start with a transparent background and the same text
                    // colors.
                    itemCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            android.R.color.transparent
                        )
                    )
                    (bindingItem.qualityText as TextView).setTextColor(
                        ContextCompat.getColor(
                            this,
                            2131099721
                        )
                    )


                    itemDownload.setTextColor(
                        ContextCompat.getColor(
                            this,
                            2131099721
                        )
                    )
                }

                // Each card is laid out and appended before its size is fetched, so the size fills
                // in later on an already visible card.
                itemCard.requestLayout()
                btnLayout.addView(bindingItem.root)
                // One IO coroutine per card fetches the content length into that card's views.
                CoroutineLauncher.createScope(Dispatchers.IO).launch {
                    contentLengthCoroutine(urls, videoList, bindingItem)
                }
                // When the media counts as already downloaded, setupCard wires play and select on
                // IO with fresh per-card Refs. Otherwise the card gets the plain selection
                // listener.
                if (islareadyDownloaded.element) {
                    val islareadyDownloadedExsistingVideo = Ref.BooleanRef()
                    val existingPath = Ref.ObjectRef<String>()
                    existingPath.element = ""
                    CoroutineLauncher.createScope(Dispatchers.IO).launch {
                        setupCard(
                            bindingItem,
                            baseurl,
                            islareadyDownloadedExsistingVideo,
                            popupPath,
                            existingPath,
                            videoList,
                            index,
                            downloadShown,
                            itemQuality,
                            selectedUrl,
                            urls,
                            typeMediaAndQuality,
                            imgBtn,
                            tvDownload
                        )
                    }
                } else {
                    itemCard.setOnClickListener(
                        cardListener(itemQuality, bindingItem, selectedUrl, urls, typeMediaAndQuality, imgBtn, tvDownload)
                    )
                }






                // URLs containing ".jpg", ".png" or "-jpg" get the image icon. Everything else
                // counts as video.
                if (urls.url.contains(".jpg", ignoreCase = true)
                    || urls.url.contains(".png", ignoreCase = true)
                    || urls.url.contains("-jpg", ignoreCase = true)
                ) {
                    Logger.appendAndLog(
                        urls,
                        StringBuilder("downloadDialog:  this is image "),
                        "videocheck"
                    )

                    (bindingItem.qualityText as TextView).setCompoundDrawablesWithIntrinsicBounds(
                        2131231656,
                        0,
                        0,
                        0
                    )
                } else {


                    Logger.appendAndLog(
                        urls,
                        StringBuilder("downloadDialog:  this is video "),
                        "videocheck"
                    )



                    (bindingItem.qualityText as TextView).setCompoundDrawablesWithIntrinsicBounds(
                        2131232383,
                        0,
                        0,
                        0
                    )
                    // Set only by a video card; it decides below whether the extra Image card is
                    // added and which label the top row shows.
                    imageAreadyshown.element = true

                    // Only the first video URL is kept for the top-row listener.
                    if (downloadUrlForPopup.element.isEmpty()) {
                        downloadUrlForPopup.element = urls.url
                    }


                }
            }







            // Added after every URL card, so the Image card is always last.
            if (imageAreadyshown.element) {


                val popupImgUrl = Ref.ObjectRef<String>()
                // Prefers the scraped image URL and falls back to the first media URL.
                popupImgUrl.element = if (videoList.video_image_url != "") {
                    videoList.video_image_url

                } else {
                    videoList.video_urls.first().url.toString()

                }


                val bindingItem: BindingHolder =
                    BindingHolder.inflateCard(layoutInflater)
                val imageText = (bindingItem.qualityText as TextView)
                imageText.setText("Image")


                // The size of this card comes from the popup image URL Ref rather than from one of
                // the video URL entries.
                CoroutineLauncher.createScope(Dispatchers.IO).launch {
                    fetchTiktokContentLength(popupImgUrl, videoList, bindingItem)
                }


                imageText.setCompoundDrawablesWithIntrinsicBounds(
                    2131231656,
                    0,
                    0,
                    0
                )


                val imageCard = (bindingItem.qualityCard as MaterialCardView)

                // The casts to Ref.ObjectRef<Any?> are unchecked but erased at runtime, so this
                // listener shares the very Ref objects the other cards update.
                imageCard.setOnClickListener(
                    QualityClickListener2(
                        itemQuality as Ref.ObjectRef<Any?>,
                        bindingItem,
                        selectedUrl as Ref.ObjectRef<Any?>,
                        popupImgUrl as Ref.ObjectRef<Any?>,
                        typeMediaAndQuality as Ref.ObjectRef<Any?>,
                        imgBtn as Ref.ObjectRef<Any?>,
                        tvDownload as Ref.ObjectRef<Any?>,
                        this,
                        case(2, 3)
                    )
                )



                // The Image card starts unselected, like every card after the first.
                imageCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                imageText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        2131099721
                    )
                )


                (bindingItem.fourth as TextView).setTextColor(
                    ContextCompat.getColor(
                        this,
                        2131099721
                    )
                )
                imageCard.requestLayout()
                btnLayout.addView(bindingItem.root)
            }
            // Shows the scraped title, which the status text listener may later change through the
            // same Ref.
            bottomSheet.nameText.text = titleOfDownloadingVideo.element
            // Storage bar: the progress maximum is total storage and the progress is used storage.
            // Any exception leaves the footer and bar as inflated.
            try {
                var total_size = AppUtils.totalStorage(this)
                var used_size = AppUtils.usedStorage(this)
                val used_size_str = AppUtils.formatSize(used_size.toLong())
                val total_size_str = AppUtils.formatSize(total_size.toLong())
                bottomSheet.footerText.text = "$used_size_str / $total_size_str "
                progressView.max = total_size.toLong().toFloat()
                progressView.progress = used_size.toLong().toFloat()
                progressView.progressAnimate()
            } catch (e: java.lang.Exception) {
            }

            // Design one download button; it reads the selected URL and quality from the Refs at
            // tap time, not at setup.
            val DownloadButton = bottomSheet.leftCard
            DownloadButton.setOnClickListener(
                downloadListener(false, downloadShown, popupPath, dialog, baseurl, selectedUrl, itemQuality, videoList, titleOfDownloadingVideo)
            )
            // The status text listener gets the title Ref and the sheet binding, with case 2 for
            // this class.
            bottomSheet.statusText.setOnClickListener(
                TitleClickListener(this, titleOfDownloadingVideo, bottomSheet, case(2, 3))
            )

            val downloadQualityBottomSheetDialog = dialog
            // The show listener is set before show() so it fires for this showing.
            downloadQualityBottomSheetDialog.setOnShowListener(
                DialogShowListener(
                    bottomSheet,
                    downloadQualityBottomSheetDialog,
                    case(2, 3)
                )
            )


            downloadQualityBottomSheetDialog.show()

            // The native ad loads into the sheet's own content and frame containers. When it is
            // off, both are hidden and their shimmer is stopped.
            if (AppConfig.showDownloadDialogNative) {
                NativeAdManager(this@TiktokActivity)
                    .loadNativeAd(
                        bottomSheet.contentLayout, bottomSheet.frameContainer,
                        resources.getString(R.string.extract_native_download_dialog), "YOUR_MAX_AD_UNIT_ID",
                        "download_dialog", 875,
                        EmptyUnitCallback.instance,
                        PairIgnoreCallback.instance
                    )
            } else {
                bottomSheet.contentLayout.visibility = View.GONE
                bottomSheet.shimmerContainer.visibility = View.GONE
                bottomSheet.shimmerContainer.stopShimmer()

            }


            // With download-all on, rightCard replaces the design one button, and leftRow starts
            // the one-tap download.
            if (AppConfig.showDownloadAll) {

                val downloadAllButton = bottomSheet.rightCard
                downloadAllButton.visibility = View.VISIBLE
                DownloadButton.visibility = View.GONE
                val oneTapDownload = downloadListener(true, downloadShown, popupPath, dialog, baseurl, selectedUrl, itemQuality, videoList, titleOfDownloadingVideo)
                bottomSheet.leftRow.setOnClickListener(oneTapDownload)


                // With no video card, the top row reads as image download; with one, it reads as
                // video download.
                if (!imageAreadyshown.element) {

                    bottomSheet.topLabel.text = getString(R.string.extract_download_image)
                    bottomSheet.topIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            2131231378
                        )
                    )
                } else {

                    bottomSheet.topLabel.text = getString(R.string.extract_download_video)
                    bottomSheet.topIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            2131232392
                        )
                    )
                }

                // The top row's listener gets the video flag and the first video URL picked in the
                // card loop, with case 5 for this class.
                bottomSheet.topRow.setOnClickListener(
                    DialogClickListener(
                        imageAreadyshown,
                        this,
                        baseurl,
                        downloadUrlForPopup,
                        titleOfDownloadingVideo,
                        case(5, 7)
                    )
                )


                // The center row's switch listener gets the base URL, with branch 5 for this
                // class.
                bottomSheet.centerRow.setOnClickListener(
                    SwitchClickListener(
                        case(5, 6),
                        this@TiktokActivity,
                        baseurl
                    ))
            } else {
                // Without download-all, only the design one button shows.
                DownloadButton.visibility = View.VISIBLE
                bottomSheet.rightCard.visibility = View.GONE
            }
        }
    }







}
