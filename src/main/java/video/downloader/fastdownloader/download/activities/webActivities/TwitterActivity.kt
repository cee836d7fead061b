package video.downloader.fastdownloader.download.activities.webActivities

import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import app.json.AlertDialogBuilder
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
import base.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.applovin.impl.X0_2
import com.bumptech.glide.b_2
import com.bumptech.glide.c_2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import app.config2.AppConfig
import app.coroutine.CoroutineLauncher
import app.coroutine.CoroutineDispatchers as DispatcherHolder
import coroutines.ScopeHolder
import app.databinding.ShimmerListBinding
import app.databinding.VideoItemBinding
import app.config2.DialogDismissListener
import app.click.SearchTextWatcher
import downloads.BackNavigationTask
import downloads.CallbackDelegate
import downloads.CallbackSnapshot
import app.download.ui.DialogShowListener
import app.download.ui.DialogShowListener2
import downloads.DownloadClickListener
import downloads.DownloadContextSelectionListener
import downloads.ImagePreviewLoader
import app.download.ui.QualityClickListener2
import app.download.ui.RunnableDispatcher
import app.download.ui.twitterCardSetup
import facebook.OnVideoFetched
import facebook.SnapFetchState
import facebook.TwitterVideoFetcher2
import kotlinx.coroutines.launch
import app.download.ui.TwitterClickListener
import downloads.TrendsAdapterFactory
import guides.ItemBottomSheetBinding
import headers.GlideUrlWithHeaders
import headers.HeadersBuilder
import items.QualityItemBinding
import kotlin.jvm.internal.Ref
import app.callbacks.DialogClickListener
import app.callbacks.DispatchTouchListener
import app.dialog.ProgressDialogHolder
import logging.Logger2
import network.SelectionState
import app.prefs.PreferenceStore
import facebook.MediaScraper
import services.ApiClient
import sheets.BottomDialog
import app.adapters.CallbackHub
import app.adapters.TaggedDelegate
import titles.TitleClickListener
import app.chat.SwitchClickListener
import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.api.drarivo.RetrofitServicesForDrariVo
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import java.util.Locale

class TwitterActivity() : BaseActivity() {
    lateinit var binding: VideoItemBinding


    lateinit var apiInterface: RetrofitServicesForDrariVo


    companion object {
        const val initialValue = 0
    }

    lateinit var pref: PreferenceStore


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required views of the layout; the first one missing fails with its resource name
        val view = layoutInflater.inflate(2131558465, null, false)
        // Returns Nothing, so each "?: missingView" makes the looked-up view non-null.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val materialCard: MaterialCardView = c_2.l(2131361808, view) ?: missingView(2131361808)
        val titleView: TextView = c_2.l(2131361980, view) ?: missingView(2131361980)
        val editor: AppCompatEditText = c_2.l(2131361981, view) ?: missingView(2131361981)
        val adContainer: FrameLayout = c_2.l(2131362258, view) ?: missingView(2131362258)
        val subtitleView: TextView = c_2.l(2131362932, view) ?: missingView(2131362932)
        c_2.l<CardView>(2131362933, view) ?: missingView(2131362933)
        val imageView: ImageView = c_2.l(2131363295, view) ?: missingView(2131363295)
        val thumbnailView: ImageView = c_2.l(2131363338, view) ?: missingView(2131363338)
        val shimmer: ShimmerFrameLayout = c_2.l(2131363437, view) ?: missingView(2131363437)
        c_2.l<LottieAnimationView>(2131363445, view) ?: missingView(2131363445)
        // The inflated root is expected to be a ConstraintLayout; any other type fails this cast.
        val rootLayout = view as ConstraintLayout
        val nativeContainer: ConstraintLayout = c_2.l(2131363748, view) ?: missingView(2131363748)
        val durationView: TextView = c_2.l(2131363849, view) ?: missingView(2131363849)
        c_2.l<MaterialCardView>(2131363850, view) ?: missingView(2131363850)
        c_2.l<TextView>(2131364217, view) ?: missingView(2131364217)
        val sizeView: TextView = c_2.l(2131364327, view) ?: missingView(2131364327)
        val dateView: TextView = c_2.l(2131364328, view) ?: missingView(2131364328)

        binding = VideoItemBinding(
            rootLayout, materialCard, titleView, editor, adContainer, subtitleView, imageView,
            thumbnailView, shimmer, nativeContainer, durationView, sizeView, dateView, 2
        )
        setContentView(rootLayout)

        logEvent("twitter_activity_oncreate")
        logScreenView("TwitterActivity")
        pref = PreferenceStore(this)



        // When this native ad is off, the container and shimmer are hidden instead.
        if (AppConfig.isShowTwitterNative) {
            NativeAdManager(this)
                .loadNativeAd(
                    binding.nativeContainerTwitter,
                    binding.admobNativeContainerTwitter,
                    AppConfig.nativeAdId,
                    "YOUR_MAX_AD_UNIT_ID",
                    "twitter",
                    906,
                    EmptyUnitCallback.instance,
                    PairIgnoreCallback.instance
                )
        } else {
            binding.nativeContainerTwitter.visibility = View.GONE
            binding.shimmer.visibility = View.GONE

            binding.shimmer.b()
        }

        apiInterface = ApiClient.create()

        binding.subtitle.setOnClickListener(TwitterClickListener(this, 1))

        binding.image.setOnClickListener(TwitterClickListener(this, 2))

        binding.thumbnail.setOnClickListener(TwitterClickListener(this, 3))

        binding.date.setOnClickListener(TwitterClickListener(this, 4))

        binding.size.setOnClickListener(TwitterClickListener(this, 5))

        binding.editor.addTextChangedListener(SearchTextWatcher(this, 4))


        binding.editor.setOnTouchListener(DispatchTouchListener(this, 6))

        binding.title.setOnClickListener(TwitterClickListener(this, 6))

        binding.duration.setOnClickListener(TwitterClickListener(this, 7))



        // The guide sheet is shown only while the preference flag is unset. The flag is stored
        // right after show(), so later launches skip it even if this one is dismissed at once.
        if (!pref.getBoolean("isShowTwitterDialog")) {
            val itemBottomSheet: ItemBottomSheetBinding =
                ItemBottomSheetBinding.inflate(
                    LayoutInflater.from(
                        this
                    )
                )
            val dialog = BottomDialog(this, 2132083032)
            dialog.setContentView(itemBottomSheet.root)

            itemBottomSheet.icon.setImageResource(2131232264)
            val text = getString(2132017728)
            itemBottomSheet.titleText.text = "$text Twitter"
            itemBottomSheet.animation.setAnimation("downloading_steps_twitter.json")

            itemBottomSheet.okButton.setOnClickListener(DialogDismissListener(dialog, 5))
            itemBottomSheet.closeButton.setOnClickListener(DialogDismissListener(dialog, 6))

            dialog.setOnShowListener(DialogShowListener2(itemBottomSheet, dialog, 2))

            dialog.show()
            pref.putBoolean(
                "isShowTwitterDialog",
                true
            )

        }


        binding.card.setOnClickListener(TwitterClickListener(this, 0))

        val intent = intent
        val extras = intent?.extras

        // Check if the Intent contains the extra
        if (extras != null) {
            // Extract the value of the extra using its key
            val notificationType = extras.getString("notificationType")

            // The notification type is matched as a case-insensitive substring and is only logged
            // here.
            if (notificationType != null) {
                if (notificationType.contains("goToTwitter", ignoreCase = true)) {
                    logEvent("crm_notification_deep_link_page_opened")
                    logEvent("notification_twitter_download_intent")
                }
            }
        }

    }


    /**
     * super.onBackPressed() runs first, so handleBackNavigation() follows the default back
     * handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        handleBackNavigation()
    }

    override fun onPause() {
        super.onPause()
        logEvent("twitter_activity_onpause")
    }


    /**
     * Any extras end back handling here. Only a notificationType containing "goToTwitter"
     * (case-insensitive) opens MainActivity, and other extras do nothing further. The background
     * task runs only when there are no extras.
     */
    fun handleBackNavigation() {
        logEvent("twitter_activity_back")
        val intent = intent
        val extras = intent?.extras

        // Check if the Intent contains the extra
        if (extras != null) {

            // Extract the value of the extra using its key
            val notificationType = getIntent().getExtras()?.getString("notificationType")

            if (notificationType != null) {
                if (notificationType.contains("goToTwitter", ignoreCase = true)) {
                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                    return
                }
            }

            return
        }

        // Without extras the back navigation continues in a background task
        CoroutineLauncher.launch(ScopeHolder.global, null, null, BackNavigationTask(this, null), 3)
    }

    /**
     * The clipboard is overwritten with an empty plain-text clip. Any failure, such as a missing
     * service, is ignored.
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

        logEvent("twitter_activity_onresume")
        // The dispatch is posted on the main looper 100 ms after resume instead of running inline.
        val handler = Handler(Looper.getMainLooper())
        val delay = 100L
        handler.postDelayed(RunnableDispatcher(this, 3), delay)
    }

    /**
     * Asks the Twitter extractors for the post's media while the progress dialog shows. A found
     * list opens the quality sheet; otherwise the snapx service is asked, whose answer goes to the
     * Twitter snap listener.
     */
    fun requestLink(urlPaste: String) {
        if (!AppUtils.isNetworkAvailable(this)) {
            android.widget.Toast.makeText(this, resources.getString(2132018010), android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        ProgressDialogHolder.show(this)
        logEvent("twitter_link_request")
        TwitterVideoFetcher2.fetchFromTwitterPage(this, urlPaste)
        TwitterVideoFetcher2.twitterRetrofitCache = object : OnVideoFetched {
            override fun onVideoFetched(videoApiData: VideoApiData, title: String, isVideo: Boolean) {
                if (isVideo && videoApiData.video_urls.isNotEmpty()) {
                    logEvent("twitter_link_founded")
                    try {
                        ProgressDialogHolder.isShowing = false
                        ProgressDialogHolder.dialog?.dismiss()
                    } catch (e: Exception) {
                    }
                    showDownloadDialog(videoApiData, urlPaste)
                } else {
                    SnapFetchState.startTwitterFetch(urlPaste, AppUtils.createJwtToken())
                    SnapFetchState.foundListenerTwitter = app.adapters.BaseActivity(3, this@TwitterActivity, urlPaste)
                }
            }
        }
    }


    fun showDownloadDialog(videoList: VideoApiData, baseurl: String) {
        Log.i(
            "downlaodData",
            "DownloadDialog: $videoList , $baseurl  , "
        )
        // Shared state handed to the listeners and coroutines of the dialog
        val islareadyDownloaded = Ref.BooleanRef()
        val downloadShown = Ref.BooleanRef()
        val popupPath = Ref.ObjectRef<String>()
        popupPath.element = ""
        val imageAreadyshown = Ref.BooleanRef()
        val downloadUrlForPopup = Ref.ObjectRef<String>()
        downloadUrlForPopup.element = ""

        // This coroutine receives islareadyDownloaded and runs in the background, separately from
        // building the rows below.
        CoroutineLauncher.launch(
            CoroutineLauncher.createScope(DispatcherHolder.background),
            null,
            null,
            CallbackDelegate(islareadyDownloaded, this, baseurl, videoList, null),
            3
        )

        val titleOfDownloadingVideo = Ref.ObjectRef<String?>()
        titleOfDownloadingVideo.element = videoList.title
        // YouTube links, matched by "youtube" or "youtu.be" in the base URL, only get a notice
        // dialog with an OK button. No quality sheet is built for them.
        if (baseurl.contains("youtube", ignoreCase = true) || baseurl.contains("youtu.be", ignoreCase = true)) {
            val view = CallbackHub.inflate(LayoutInflater.from(this))
            val dialog = AlertDialogBuilder(this).create()
            val window = dialog.getWindow()
            if (window != null) {
                X0_2.u(window, 0)
            }
            dialog.setView(view.root)

            view.okButton.setOnClickListener(
                CallbackSnapshot(dialog, 4)
            )
            dialog.show()


        } else {


            AppUtils.prepareQualitySheet(this)
            logEvent("video_quality_sheet_display")

            val bottomSheet = ShimmerListBinding.inflate(LayoutInflater.from(this))
            val progressView = bottomSheet.storageProgress
            val dialog = BottomDialog(this, 2132083032)

            dialog.setContentView(bottomSheet.root)

            val itemQuality = Ref.ObjectRef<String>()
            itemQuality.element = ""
            val selectedUrl = Ref.ObjectRef<String>()
            selectedUrl.element = ""
            val typeMediaAndQuality = Ref.ObjectRef<MaterialCardView>()
            val imgBtn = Ref.ObjectRef<TextView>()
            val tvDownload = Ref.ObjectRef<TextView>()

            // video_urls must not be empty, because first() and [0] below throw on an empty list.
            val thumbNailrequest = videoList.video_image_url != ""
            val bigView = bottomSheet.thumbnail



            if (thumbNailrequest) {

                b_2.b(this)
                    .e(this)
                    .m(videoList.video_image_url)
                    .l(200, 200)
                    .P(0.05f)
                    .n(AppUtils.thumbnailPlaceholder())
                    .g(
                        AppUtils.fallbackForExtension(videoList.video_urls.first().ext)
                    )
                    .b()
                    .J(bigView)

            } else {

                // Without a thumbnail URL, the preview is loaded from the first media URL, sending
                // the cookie as request headers.
                val glideUrl =
                    HeadersBuilder()
                glideUrl.add(videoList.cookie)
                val url = GlideUrlWithHeaders(
                    videoList.video_urls[0].url,
                    glideUrl.build()
                )


                b_2.b(this)
                    .e(this)
                    .k(url)
                    .l(200, 200)
                    .P(0.05f)
                    .n(AppUtils.thumbnailPlaceholder())
                    .g(
                        AppUtils.fallbackForExtension(videoList.video_urls.first().ext)
                    )
                    .b()
                    .J(bigView)

            }



            val btnLayout = bottomSheet.qualityContainer


            videoList.video_urls.forEachIndexed { index, urls ->
                val quality = urls.resolution

                val bindingItem: QualityItemBinding =
                    QualityItemBinding.inflate(layoutInflater)
                val isFbOrInsta =
                    videoList.extractor.contains("twitter", ignoreCase = true)

                // For these extractors, which are matched case-insensitively anywhere in the name,
                // the label is urls.quality as given and the resolution is not used.
                if (
                    isFbOrInsta
                    || videoList.extractor.contains("bilibili", ignoreCase = true)
                    || videoList.extractor.contains("playur", ignoreCase = true)
                    || videoList.extractor.contains("profilePic", ignoreCase = true)
                ) {
                    bindingItem.qualityText.text = urls.quality
                } else {

                    // The check looks at resolution, but the "---" marker is removed from
                    // urls.quality, which supplies the label; "720---" shows as "720".
                    if (quality.contains("---")) {
                        bindingItem.qualityText.text = urls.quality.replace("---", "")

                    } else {
                        // "sd" or "HD" in any case becomes upper case plus " Video", e.g. "sd"
                        // shows as "SD Video".
                        if (quality.equals("sd", ignoreCase = true)
                            || quality.equals("HD", ignoreCase = true)
                        ) {


                            bindingItem.qualityText.text =
                                "${quality.uppercase(
                                    Locale.getDefault()
                                )} Video"
                        } else if (quality.length >= 4) {

                            // Short labels are cut to their first four characters, trimmed, with
                            // "P" appended; "1080x1920" shows as "1080P", and "720 hd" shows as
                            // "720P" because trim drops the space. Labels shorter than four
                            // characters fall through to the branch below unchanged.
                            val qualityValue = quality.substring(0, 4).trim()
                            bindingItem.qualityText.text = "${qualityValue}P"


                        } else {
                            bindingItem.qualityText.text = quality
                        }
                    }


                }

                Log.i(
                    "islareadyDownloaded",
                    "DownloadDialog: ${islareadyDownloaded.element} "
                )

                val itemCard = bindingItem.qualityCard
                val itemDownload = bindingItem.downloadText

                // The first entry is preselected and highlighted, so the shared refs already point
                // at it and the Download button works without a tap. The other rows start
                // transparent.
                if (index == 0) {
                    itemQuality.element = bindingItem.qualityText.text.toString()
                    selectedUrl.element = urls.url
                    typeMediaAndQuality.element = itemCard
                    imgBtn.element = bindingItem.qualityText
                    tvDownload.element = itemDownload
                    itemCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            2131099693
                        )
                    )
                    bindingItem.qualityText.setTextColor(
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
                    itemCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            android.R.color.transparent
                        )
                    )
                    bindingItem.qualityText.setTextColor(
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

                itemCard.requestLayout()
                btnLayout.addView(bindingItem.root)
                CoroutineLauncher.launch(
                    CoroutineLauncher.createScope(DispatcherHolder.background),
                    null,
                    null,
                    TrendsAdapterFactory(
                        urls,
                        videoList,
                        bindingItem,
                        null
                    ), 3
                )
                // The flag is read while each row is built. When it is true, the card's setup is
                // handed to twitterCardSetup; otherwise a tap on the card only makes it
                // the current selection.
                if (islareadyDownloaded.element) {
                    val islareadyDownloadedExsistingVideo = Ref.BooleanRef()
                    val existingPath = Ref.ObjectRef<String>()
                    existingPath.element = ""
                    CoroutineLauncher.createScope(DispatcherHolder.background).launch {
                        twitterCardSetup(
                            this@TwitterActivity,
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
                        DownloadContextSelectionListener(
                            itemQuality,
                            bindingItem,
                            selectedUrl,
                            urls,
                            typeMediaAndQuality,
                            imgBtn,
                            tvDownload,
                            this,
                            0
                        )
                    )
                }






                // A URL containing ".jpg", ".png" or "-jpg" gets the image icon. Every other entry
                // counts as a video: it sets imageAreadyshown, and the first such URL becomes
                // downloadUrlForPopup.
                if (urls.url.contains(".jpg", ignoreCase = true)
                    || urls.url.contains(".png", ignoreCase = true)
                    || urls.url.contains("-jpg", ignoreCase = true)
                ) {
                    Logger2.appendAndLog(
                        urls,
                        StringBuilder("downloadDialog:  this is image "),
                        "videocheck"
                    )

                    bindingItem.qualityText.setCompoundDrawablesWithIntrinsicBounds(
                        2131231656,
                        0,
                        0,
                        0
                    )
                } else {


                    Logger2.appendAndLog(
                        urls,
                        StringBuilder("downloadDialog:  this is video "),
                        "videocheck"
                    )



                    bindingItem.qualityText.setCompoundDrawablesWithIntrinsicBounds(
                        2131232383,
                        0,
                        0,
                        0
                    )
                    imageAreadyshown.element = true

                    if (downloadUrlForPopup.element.isEmpty()) {
                        downloadUrlForPopup.element = urls.url
                    }


                }
            }







            // The extra "Image" row is added only when at least one video entry exists. It uses
            // the thumbnail URL, or the first entry's URL when the thumbnail is empty.
            if (imageAreadyshown.element) {


                val popupImgUrl = Ref.ObjectRef<String>()
                popupImgUrl.element = if (videoList.video_image_url != "") {
                    videoList.video_image_url

                } else {
                    videoList.video_urls.first().url.toString()

                }


                val bindingItem: QualityItemBinding =
                    QualityItemBinding.inflate(layoutInflater)
                val imageText = bindingItem.qualityText
                imageText.setText("Image")


                CoroutineLauncher.launch(
                    CoroutineLauncher.createScope(DispatcherHolder.background),
                    null,
                    null,
                    ImagePreviewLoader(
                        popupImgUrl,
                        videoList,
                        bindingItem,
                        null
                    ), 3
                )


                imageText.setCompoundDrawablesWithIntrinsicBounds(
                    2131231656,
                    0,
                    0,
                    0
                )


                val imageCard = bindingItem.qualityCard

                imageCard.setOnClickListener(
                    QualityClickListener2(
                        itemQuality,
                        bindingItem,
                        selectedUrl,
                        popupImgUrl,
                        typeMediaAndQuality,
                        imgBtn,
                        tvDownload,
                        this,
                        3
                    )
                )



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


                bindingItem.downloadText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        2131099721
                    )
                )
                imageCard.requestLayout()
                btnLayout.addView(bindingItem.root)
            }
            bottomSheet.videoTitle.text = titleOfDownloadingVideo.element
            // Storage figures feed both the "used / total" text and the progress bar, with total
            // as the maximum. Any failure is ignored and the bar keeps its previous values.
            try {
                var total_size = AppUtils.totalStorage(this)
                var used_size = AppUtils.usedStorage(this)
                val used_size_str = AppUtils.formatSize(used_size.toLong())
                val total_size_str = AppUtils.formatSize(total_size.toLong())
                bottomSheet.storageText.text = "$used_size_str / $total_size_str "
                progressView.max = total_size.toLong().toFloat()
                progressView.progress = used_size.toLong().toFloat()
                progressView.e()
            } catch (e: java.lang.Exception) {
            }

            val DownloadButton = bottomSheet.downloadButton
            DownloadButton.setOnClickListener(
                DownloadClickListener(
                    downloadShown,
                    popupPath,
                    this@TwitterActivity,
                    dialog,
                    baseurl,
                    selectedUrl,
                    itemQuality,
                    videoList,
                    titleOfDownloadingVideo
                )
            )
            bottomSheet.titleActionButton.setOnClickListener(
                TitleClickListener(this, titleOfDownloadingVideo, bottomSheet, 2)
            )

            val downloadQualityBottomSheetDialog = dialog
            downloadQualityBottomSheetDialog.setOnShowListener(
                DialogShowListener(
                    bottomSheet,
                    downloadQualityBottomSheetDialog,
                    2
                )
            )


            downloadQualityBottomSheetDialog.show()

            // When the native ad is off, its container and shimmer are hidden so the sheet does
            // not reserve space for them.
            if (AppConfig.showDownloadDialogNative) {
                NativeAdManager(this@TwitterActivity)
                    .loadNativeAd(
                        bottomSheet.nativeContainerDownload, bottomSheet.admobNativeContainerDownload,
                        resources.getString(2132017511), "YOUR_MAX_AD_UNIT_ID",
                        "download_dialog", 875,
                        EmptyUnitCallback.instance,
                        PairIgnoreCallback.instance
                    )
            } else {
                bottomSheet.nativeContainerDownload.visibility = View.GONE
                bottomSheet.nativeShimmer.visibility = View.GONE
                bottomSheet.nativeShimmer.b()

            }


            // With download-all enabled, the single Download button is hidden in favour of the
            // download-all container. Its text and icon depend on whether any video entry was
            // found.
            if (AppConfig.showDownloadAll) {

                val downloadAllButton = bottomSheet.downloadAllContainer
                downloadAllButton.visibility = View.VISIBLE
                DownloadButton.visibility = View.GONE
                val oneTapDownload = DownloadClickListener(
                    this@TwitterActivity,
                    downloadShown,
                    popupPath,
                    dialog,
                    baseurl,
                    selectedUrl,
                    itemQuality,
                    videoList,
                    titleOfDownloadingVideo
                )
                bottomSheet.oneTapDownloadButton.setOnClickListener(oneTapDownload)


                if (!imageAreadyshown.element) {

                    bottomSheet.downloadAllText.text = getString(2132017470)
                    bottomSheet.downloadAllIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            2131231378
                        )
                    )
                } else {

                    bottomSheet.downloadAllText.text = getString(2132018428)
                    bottomSheet.downloadAllIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            2131232392
                        )
                    )
                }

                // DialogClickListener gets the first video URL, and also the flag telling whether
                // one exists.
                bottomSheet.downloadAllAction.setOnClickListener(
                    DialogClickListener(
                        imageAreadyshown,
                        this,
                        baseurl,
                        downloadUrlForPopup,
                        titleOfDownloadingVideo,
                        7
                    )
                )


                bottomSheet.switchButton.setOnClickListener(
                    SwitchClickListener(
                        6,
                        this@TwitterActivity,
                        baseurl
                    ))
            } else {
                DownloadButton.visibility = View.VISIBLE
                bottomSheet.downloadAllContainer.visibility = View.GONE
            }
        }
    }







}
