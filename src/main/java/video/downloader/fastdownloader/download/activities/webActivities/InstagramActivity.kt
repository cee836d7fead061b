/*
 * Runs the Instagram download screen. onCreate inflates the layout, optionally loads a native ad,
 * wires the view listeners and shows a one-time how-to sheet. handleInstagramLink classifies a
 * pasted link by its path segment, shows a progress dialog and starts a story fetch or a reel/post
 * fetch, registering a listener that holds this activity and the link. showDownloadDialog turns a
 * fetched VideoApiData into a sheet: a plain alert for YouTube URLs, otherwise quality cards or a
 * list, an extra image card, storage usage and download buttons. Each sheet keeps its own
 * selection in Ref holders that its listeners and IO coroutines read and write.
 */
package video.downloader.fastdownloader.download.activities.webActivities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import app.chat.SwitchClickListener
import app.download.list.MediaAdapter
import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import app.handlers.BaseActivity
import app.country.ui.ClickDispatcher
import app.adapters.BaseActivity as ActionDispatcher
import app.adapters.CallbackHub
import app.click.DialogDismissListener
import app.click.SearchTextWatcher
import app.config2.AppConfig
import app.databinding.ShimmerListBinding
import app.databinding.VideoItemBinding
import app.dialog.BottomDialog
import facebook.SnapFetchState
import facebook.StorySaverLoader
import app.databinding.ItemBottomSheetBinding
import app.download.ui.DialogDismissListener as AlertDismissListener
import app.download.ui.InstagramStartupCoroutine
import app.download.ui.DialogShowListener
import app.download.ui.HowToDialogShowListener
import app.download.ui.InstagramDownloadClickListener
import app.download.ui.DownloadDialogCheckCoroutine
import app.download.ui.DownloadDialogClickListener
import app.download.ui.QualitySelectListener
import app.download.ui.fetchInstagramContentLength
import app.download.ui.InstagramClickListener
import app.download.ui.InstagramLoadCoroutine
import app.download.ui.QualityClickListener2
import app.download.ui.RunnableDispatcher
import app.download.ui.contentLengthCoroutine
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import androidx.appcompat.app.AlertDialog
import app.model.BindingHolder
import app.callbacks.DispatchTouchListener
import video.downloader.fastdownloader.download.api.ApiClient
import app.prefs.PreferenceStore
import app.dialog.ProgressDialogHolder
import app.media.ResultDispatcher
import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.api.drarivo.RetrofitServicesForDrariVo
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import android.graphics.drawable.ColorDrawable
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView

import kotlin.jvm.internal.Ref
import androidx.recyclerview.widget.AsyncListDiffer
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

import java.util.Locale
import video.downloader.fastdownloader.download.R

/**
 * All three lateinit fields are assigned in onCreate, so code that reads them before onCreate runs
 * throws UninitializedPropertyAccessException.
 */
class InstagramActivity : BaseActivity() {
    lateinit var drariVoService: RetrofitServicesForDrariVo
    lateinit var pref: PreferenceStore
    lateinit var binding: VideoItemBinding

    /**
     * The inherited back handling runs first, and navigateBack then adds the extra navigation that
     * depends on how the screen was opened.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        navigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Everything below reaches its views through this binding, so it must be inflated and set
        // as the content view before any listener is attached.
        binding = VideoItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        logEvent("instagram_activity_oncreate")
        logScreenView("InstagramActivity")

        pref = PreferenceStore(this)
        // When the ad is off, the container and shimmer are hidden and the shimmer is stopped, so
        // no placeholder animation keeps running in a gone view.
        if (AppConfig.showInstagramNativeAd) {
            NativeAdManager(this).loadNativeAd(
                binding.container,
                binding.overlay,
                AppConfig.nativeAdUnitId,
                "YOUR_AD_UNIT_ID",
                "instagram",
                911,
                EmptyUnitCallback.instance,
                PairIgnoreCallback.instance
            )
        } else {
            binding.container.visibility = View.GONE
            binding.shimmer.visibility = View.GONE
            binding.shimmer.stopShimmer()
        }

        // The service is created once per onCreate and kept for the activity's lifetime.
        drariVoService = ApiClient.createDrariVoService()

        // Each tappable view gets its own InstagramClickListener with a distinct integer code (0
        // to 7 across this method), and here the code is the only thing that sets the listeners
        // apart.
        binding.subtitle.setOnClickListener(InstagramClickListener(this, 1))

        binding.image.setOnClickListener(InstagramClickListener(this, 2))

        binding.thumbnail.setOnClickListener(InstagramClickListener(this, 3))

        binding.date.setOnClickListener(InstagramClickListener(this, 4))

        binding.size.setOnClickListener(InstagramClickListener(this, 5))

        // The editor gets a text watcher with code 2 and a touch listener with code 4, both
        // holding this activity.
        binding.editor.addTextChangedListener(SearchTextWatcher(this, 2))


        binding.editor.setOnTouchListener(DispatchTouchListener(this, 4))


        binding.title.setOnClickListener(InstagramClickListener(this, 6))

        binding.duration.setOnClickListener(InstagramClickListener(this, 7))

        // The download steps guide is shown only once
        if (!pref.getBoolean("isShowInstagramDialog")) {
            // The guide sheet is built only on the first launch while the preference flag is still
            // false.
            val iv = ItemBottomSheetBinding.inflate(LayoutInflater.from(this))

            val dialog = BottomDialog(this, R.style.BottomSheetUpdateDialogTheme).apply {
                setContentView(iv.rootLayout)
            }

            iv.icon.setImageResource(R.drawable.ic_site_instagram)

            // The localized prefix is joined with a literal " Instagram" suffix, so the site name
            // is not translated.
            val titleText = getString(R.string.extract_how_to_download) + " Instagram"
            iv.titleText.text = titleText

            iv.animation.setAnimation("downloading_steps_instagram.json")

            // The OK and close buttons both get a DialogDismissListener on the same dialog, with
            // codes 3 and 4.
            iv.okButton.setOnClickListener(DialogDismissListener(dialog, 3))

            iv.closeButton.setOnClickListener(DialogDismissListener(dialog, 4))

            dialog.setOnShowListener(HowToDialogShowListener(iv, dialog, 1))

            dialog.show()
            // The flag is written right after show(), so the guide counts as seen even if the user
            // dismisses it at once.
            pref.putBoolean("isShowInstagramDialog", true)
        }
        binding.card.setOnClickListener(InstagramClickListener(this, 0))
        // log notification manager events
        val notificationType = intent?.extras?.let { extras ->
            extras.getString("notificationType")
        }
        if (notificationType != null) {
            // The match ignores case and accepts a substring, so a value such as
            // "GOTOINSTAGRAM_promo" also logs both deep-link events.
            if (notificationType.contains("goToInstagram", true)) {
                logEvent("crm_notification_deep_link_page_opened")
                logEvent("notification_instagram_download_intent")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        logEvent("instagram_activity_onpause")
    }

    /**
     * This runs on every resume, not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        logEvent("instagram_activity_onresume")
        // 100ms delay before executing the code
        Handler(Looper.getMainLooper()).postDelayed(RunnableDispatcher(this, 1), 100L)
    }

    /**
     * There are three outcomes. Extras holding a matching notificationType start MainActivity.
     * Extras without one do nothing more. No extras at all launch InstagramStartupCoroutine on
     * GlobalScope, which is not tied to this activity's lifecycle and keeps running after the
     * activity finishes.
     */
    fun navigateBack() {
        logEvent("instagram_activity_back")
        val extras = intent?.extras
        if (extras != null) {
            val notificationType = extras.getString("notificationType")
            if (notificationType != null && notificationType.contains("goToInstagram", true)) {
                val intent =
                    Intent(
                        this,
                        MainActivity::class.java,
                    )
                startActivity(intent)
            }
        } else {
            GlobalScope.launch { InstagramStartupCoroutine(this@InstagramActivity).run() }
        }
    }

    /**
     * videoList supplies the title, thumbnail URL, cookie, extractor name and media URLs. baseurl
     * chooses the YouTube branch and is passed on to the coroutines and listeners. isMultiType
     * chooses between the list view and the row of quality cards.
     */
    fun showDownloadDialog(
        videoList: VideoApiData,
        baseurl: String,
        backupLink: String,
        isMultiType: Boolean,
    ) {
        Log.i("downlaodData", "DownloadDialog: $videoList , $baseurl  , ")
        // Shared state read and written by the listeners and coroutines below
        val islareadyDownloaded = Ref.BooleanRef()
        val isPaused = Ref.BooleanRef()
        val path = Ref.ObjectRef<String>()
        path.element = ""
        val hasVideos = Ref.BooleanRef()
        val videoPath = Ref.ObjectRef<String>()
        videoPath.element = ""
        // The already-downloaded check is launched before the cards are built, and the card loop
        // reads islareadyDownloaded to choose between a load coroutine and a plain selection
        // listener for each card.
        CoroutineScope(Dispatchers.IO).launch(block = DownloadDialogCheckCoroutine(islareadyDownloaded, this, baseurl, videoList))
        // The title sits in a Ref so the download and status listeners read the same value.
        val title = Ref.ObjectRef<String>()
        title.element = videoList.title
        if (baseurl.contains("youtube", true) || baseurl.contains(
                "youtu.be",
                true
            )
        ) {
            val bindingUtil = CallbackHub.inflate(LayoutInflater.from(this))
            val dialog =
                AlertDialog.Builder(this)
                    .create()
                    .also { alertDialog ->
                        alertDialog.window?.let { window -> window.setBackgroundDrawable(ColorDrawable(0)) }
                    }

            // Content
            dialog.setView(
                bindingUtil.primary as View,
            )

            // Close
            (bindingUtil.secondary as View).setOnClickListener(AlertDismissListener(dialog, 3))

            dialog.show()
        } else {
            // The keyboard is hidden before the sheet opens so it cannot cover the quality cards.
            AppUtils.hideKeyboard(this)
            logEvent("video_quality_sheet_display")
            val binding = ShimmerListBinding.inflate(LayoutInflater.from(this))
            val progressView = binding.progressView

            val dialog = BottomDialog(this, R.style.BottomSheetUpdateDialogTheme)
            dialog.setContentView(binding.rootLayout)
            // These Refs hold the current selection. The card loop points them at the first card,
            // and the selection listeners move them when the user taps another card.
            val qualityLabel = Ref.ObjectRef<String>()
            qualityLabel.element = ""
            val downloadUrl = Ref.ObjectRef<String>()
            downloadUrl.element = ""
            val selectedCard = Ref.ObjectRef<MaterialCardView>()
            val selectedLabel = Ref.ObjectRef<TextView>()
            val selectedSize = Ref.ObjectRef<TextView>()
            // Without video_image_url, the thumbnail is loaded from the first media URL, with the
            // result's cookie sent as a header. With no image URL and no media URL, no thumbnail
            // is loaded.
            val imgUrl = videoList.video_image_url != ""
            binding.avatarImage.let {
                if (imgUrl) {
                    Glide
                        .with(this)
                        .load(videoList.video_image_url)
                        .override(200, 200)
                        .sizeMultiplier(0.05f)
                        .placeholder(AppUtils.createPressSpringAnimator())
                        .error(AppUtils.getExtensionIconRes(videoList.video_urls.firstOrNull()?.ext ?: ""))
                        .centerCrop()
                        .into(it)
                } else if (videoList.video_urls.isNotEmpty()) {
                    // The thumbnail request carries the result's cookie as a Cookie header, so
                    // media that needs that session can still be fetched.
                    val headersBuilder = LazyHeaders.Builder()
                    headersBuilder.addHeader("Cookie", videoList.cookie)
                    val glideUrl =
                        GlideUrl(
                            videoList.video_urls[0].url,
                            headersBuilder.build(),
                        )
                    Glide
                        .with(this)
                        .load(glideUrl)
                        .override(200, 200)
                        .sizeMultiplier(0.05f)
                        .placeholder(AppUtils.createPressSpringAnimator())
                        .error(AppUtils.getExtensionIconRes(videoList.video_urls.first().ext))
                        .centerCrop()
                        .into(it)
                }
            }

            val mediaAdapter = MediaAdapter()
            binding.listView.apply {
                adapter = mediaAdapter
            }
            // In multi-type mode the whole URL list goes to the adapter, and the card loop is
            // skipped, so hasVideos stays false and no image card is added.
            if (isMultiType) {
                binding.listView.visibility = View.VISIBLE
                binding.rightRow.visibility = View.GONE

                @Suppress("UNCHECKED_CAST")
                (mediaAdapter.differ as AsyncListDiffer<VideoUrls>).submitList(
                    videoList.video_urls,
                )
                // The same items are appended to the adapter's source list as well as submitted to
                // its differ.
                @Suppress("UNCHECKED_CAST")
                (mediaAdapter.source as ArrayList<VideoUrls>).addAll(videoList.video_urls)
            } else {
                binding.rightRow.visibility = View.VISIBLE
                binding.listView.visibility = View.GONE
                // In single-type mode each media URL becomes one card in rightRow, in list order.
                for ((index, item) in videoList.video_urls.withIndex()) {
                    val card = BindingHolder.inflateCard(layoutInflater)

                    // For these extractors the card shows the raw quality string and skips the
                    // resolution parsing below.
                    if (videoList.extractor.contains("tiktok", true) ||
                        videoList.extractor.contains(
                            "bilibili",
                            true,
                        ) ||
                        videoList.extractor.contains(
                            "playur",
                            true,
                        ) ||
                        videoList.extractor.contains(
                            "profilePic",
                            true,
                        )
                    ) {
                        (card.third as TextView).text = item.quality
                    } else {
                        // The test is on resolution, but the text comes from quality with "---"
                        // removed, so a quality of "720p---" shows as "720p".
                        if (item.resolution.contains("---", false)) {
                            (card.third as TextView).text =
                                item.quality.replace("---", "", false)
                        } else {
                            val res = item.resolution
                            // "sd" or "hd" in any case becomes "SD Video" or "HD Video".
                            if (res.equals("sd", true) || res.equals("HD", true)) {
                                (card.third as TextView).text =
                                    "${res.uppercase(Locale.getDefault())} Video"
                            } else if (res.length >= 4) {
                                // The first four characters are cut at an "x". For example
                                // "1280x720" gives "1280" and shows "1280P", while "720x1280"
                                // gives "720x", then "720", and shows "720P". A resolution under
                                // four characters, such as "360", is shown unchanged.
                                val displayRes = res.substring(0, 4).substringBefore("x")
                                (card.third as TextView).text = "${displayRes.trim()}P"
                            } else {
                                (card.third as TextView).text =
                                    item.resolution
                            }
                        }
                    }

                    Log.i(
                        "islareadyDownloaded",
                        "DownloadDialog: ${islareadyDownloaded.element} ",
                    )

                    // The first card starts selected: the shared Refs point at its views and only
                    // its card gets a highlight color, while the others are transparent.
                    if (index == 0) {
                        qualityLabel.element = (card.third as TextView).text.toString()
                        downloadUrl.element = item.url
                        selectedCard.element = card.first as MaterialCardView
                        selectedLabel.element = card.third as TextView
                        selectedSize.element = card.fourth as TextView
                        (card.first as MaterialCardView).setCardBackgroundColor(
                            ContextCompat.getColor(
                                this,
                                2131099693,
                            ),
                        )
                        (card.third as TextView).setTextColor(ContextCompat.getColor(this, R.color.tab_text_dark))
                        (card.fourth as TextView).setTextColor(ContextCompat.getColor(this, R.color.tab_text_dark))
                    } else {
                        (card.first as MaterialCardView).setCardBackgroundColor(
                            ContextCompat.getColor(
                                this,
                                android.R.color.transparent,
                            ),
                        )
                        (card.third as TextView).setTextColor(ContextCompat.getColor(this, R.color.tab_text_dark))
                        (card.fourth as TextView).setTextColor(ContextCompat.getColor(this, R.color.tab_text_dark))
                    }
                    (card.first as MaterialCardView).requestLayout()

                    // Cards are added in list order, so the preselected first card is the leftmost
                    // one.
                    binding.rightRow.addView(card.root)

                    val dispatcher = Dispatchers.IO
                    // One IO coroutine per media URL looks up the content length and fills in that
                    // card.
                    CoroutineScope(dispatcher).launch { contentLengthCoroutine(item, videoList, card) }
                    // For an already-downloaded result, each card gets an InstagramLoadCoroutine
                    // with all the shared Refs. Otherwise the card gets a QualitySelectListener
                    // with code 0 and no coroutine.
                    if (islareadyDownloaded.element) {
                        val isresOnlyAudio = Ref.BooleanRef()
                        val localPath = Ref.ObjectRef<String>()
                        localPath.element = ""
                        CoroutineScope(dispatcher).launch {
                            InstagramLoadCoroutine(
                                this@InstagramActivity,
                                card,
                                baseurl,
                                isresOnlyAudio,
                                path,
                                localPath,
                                videoList,
                                index,
                                isPaused,
                                qualityLabel,
                                downloadUrl,
                                item,
                                selectedCard,
                                selectedLabel,
                                selectedSize,
                                this@InstagramActivity,
                            ).run()
                        }
                    } else {
                        (card.first as MaterialCardView).setOnClickListener(
                            QualitySelectListener(
                                qualityLabel,
                                card,
                                downloadUrl,
                                item,
                                selectedCard,
                                selectedLabel,
                                selectedSize,
                                this,
                                0,
                            ),
                        )
                    }
                    // Images are recognised by a substring anywhere in the URL, so a query string
                    // containing ".jpg" also counts as an image.
                    if (item.url.contains(".jpg", true) || item.url.contains(".png", true) ||
                        item.url.contains("-jpg", true)
                    ) {
                        Log.d("videocheck", "downloadDialog:  this is image $item")
                        (card.third as TextView).setCompoundDrawablesWithIntrinsicBounds(
                            2131231656,
                            0,
                            0,
                            0,
                        )
                    } else {
                        Log.d("videocheck", "downloadDialog:  this is video $item")
                        (card.third as TextView).setCompoundDrawablesWithIntrinsicBounds(
                            2131232383,
                            0,
                            0,
                            0,
                        )
                        // Only non-image URLs set hasVideos, which later controls the extra image
                        // card and the top button's icon and label.
                        hasVideos.element = true
                        // videoPath keeps the first video URL and ignores later ones.
                        if (videoPath.element.isEmpty()) videoPath.element = item.url
                    }
                }
            }

            // Extra entry for downloading the thumbnail image
            if (hasVideos.element) {
                // This is reached only from the single-type loop. The fallback to the first media
                // URL always has an element, because a video card had to exist for hasVideos to be
                // true.
                val imageUrl = Ref.ObjectRef<String>()
                imageUrl.element =
                    if (videoList.video_image_url != ""){
                        videoList.video_image_url
                    }
                    else{
                        videoList.video_urls.first().url.toString()
                    }
                val card = BindingHolder.inflateCard(layoutInflater)
                (card.third as TextView).text = "Image"
                // The content length for the image card is fetched from the imageUrl Ref, not from
                // a VideoUrls item.
                CoroutineScope(Dispatchers.IO).launch { fetchInstagramContentLength(imageUrl, videoList, card) }
                (card.third as TextView).setCompoundDrawablesWithIntrinsicBounds(
                    2131231656,
                    0,
                    0,
                    0,
                )

                (card.first as MaterialCardView).setOnClickListener(
                    @Suppress("UNCHECKED_CAST") QualityClickListener2(
                        qualityLabel as Ref.ObjectRef<Any?>,
                        card,
                        downloadUrl as Ref.ObjectRef<Any?>,
                        imageUrl as Ref.ObjectRef<Any?>,
                        selectedCard as Ref.ObjectRef<Any?>,
                        selectedLabel as Ref.ObjectRef<Any?>,
                        selectedSize as Ref.ObjectRef<Any?>,
                        this,
                        1,
                    ),
                )

                (card.first as MaterialCardView).setCardBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent,
                    ),
                )
                (card.third as TextView).setTextColor(ContextCompat.getColor(this, R.color.tab_text_dark))
                (card.fourth as TextView).setTextColor(ContextCompat.getColor(this, R.color.tab_text_dark))

                (card.first as MaterialCardView).requestLayout()
                binding.rightRow.addView(card.root)
            }

            binding.nameText.text = title.element

            // Any exception from the storage queries or size formatting is swallowed, and the
            // footer text and progress bar keep their layout defaults.
            try {
                val totalBytesOfStorage = AppUtils.getTotalStorageBytes(this)
                val usedBytesOfStorage = AppUtils.getUsedStorageBytes(this)

                binding.footerText.text =
                    AppUtils.formatFileSize(usedBytesOfStorage.toLong()).toString() +
                        " / " + AppUtils.formatFileSize(totalBytesOfStorage.toLong()).toString() + " "
                // The bar is scaled in bytes, so 40 GB used of 64 GB total fills about 62 percent
                // of it.
                progressView.max = totalBytesOfStorage.toLong().toFloat()
                progressView.progress = usedBytesOfStorage.toLong().toFloat()

                progressView.progressAnimate()
            } catch (e: Exception) {
            }

            // The listener receives the Refs themselves, not their current values, so it downloads
            // whatever card is selected when it is tapped.
            binding.leftCard.setOnClickListener(
                InstagramDownloadClickListener(
                    isPaused,
                    path,
                    this,
                    this,
                    dialog,
                    isMultiType,
                    mediaAdapter,
                    videoList,
                    baseurl,
                    downloadUrl,
                    qualityLabel,
                    title,
                ),
            )

            // The status text gets a ClickDispatcher with code 1, the title Ref and this sheet's
            // binding.
            binding.statusText.setOnClickListener(
                ClickDispatcher(
                    this,
                    title,
                    binding,
                    1,
                ),
            )

            // The show listener is set before show() so it fires for this showing.
            dialog.setOnShowListener(
                DialogShowListener(binding, dialog, 1),
            )

            dialog.show()
            // The dialog ad is loaded only after the dialog is shown, into views inside the sheet.
            if (AppConfig.showDownloadDialogNativeAd) {
                NativeAdManager(this).loadNativeAd(
                    binding.contentLayout,
                    binding.frameContainer,
                    resources.getString(R.string.extract_native_download_dialog),
                    "YOUR_AD_UNIT_ID",
                    "download_dialog",
                    875,
                    EmptyUnitCallback.instance,
                    PairIgnoreCallback.instance,
                )
            } else {
                binding.contentLayout.visibility = View.GONE
                binding.shimmerContainer.visibility = View.GONE
                binding.shimmerContainer.stopShimmer()
            }
            // With the button layout, rightCard replaces leftCard. leftRow then gets its own
            // InstagramDownloadClickListener on the same shared state, so it downloads the same selection.
            if (AppConfig.showDownloadDialogButtons) {
                binding.rightCard.visibility = View.VISIBLE
                binding.leftCard.visibility = View.GONE

                binding.leftRow.setOnClickListener(
                    InstagramDownloadClickListener(
                        this, isPaused, path, this,
                        dialog, isMultiType, mediaAdapter, videoList,
                        baseurl, downloadUrl, qualityLabel, title,
                    ),
                )

                // The top button's icon and label depend on hasVideos as it stands after the loop.
                // Its listener gets the Ref itself together with videoPath.
                if (hasVideos.element) {
                    binding.topIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            2131232392,
                        ),
                    )
                    binding.topLabel.text = getString(R.string.extract_download_video)
                } else {
                    binding.topIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            2131231378,
                        ),
                    )
                    binding.topLabel.text = getString(R.string.extract_download_image)
                }
                binding.topRow.setOnClickListener(
                    DownloadDialogClickListener(
                        hasVideos,
                        this,
                        baseurl,
                        this,
                        videoPath,
                        title,
                        0,
                    ),
                )

                // The center row gets a SwitchClickListener with code 4 and the source URL.
                binding.centerRow.setOnClickListener(
                    SwitchClickListener(
                        4,
                        this,
                        baseurl,
                    ),
                )
            } else {
                binding.rightCard.visibility = View.GONE
                binding.leftCard.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The progress dialog is shown here and is not dismissed in this method. The first check that
     * matches decides the type, so a URL containing both "/stories/" and "/p/" is logged and
     * fetched as a story.
     */
    fun handleInstagramLink(link: String) {
        // The alarm notification is cancelled with id 5.
        AppUtils.cancelAlarmNotification(this, 5)
        logEvent("instagram_link_request")
        ProgressDialogHolder.show(this)
        if (link.contains("/stories/", true)) {
            logEvent("instagram_link_story")
        } else if (link.contains("/reel/", true)) {
            logEvent("instagram_link_reel")
        } else if (link.contains("/p/", true)) {
            logEvent("instagram_link_picture")
        } else {
            // Anything that is not a story, reel or post is logged as a profile link.
            logEvent("instagram_link_profile")
        }

        if (link.contains("/stories/", true)) {
            StorySaverLoader.startStorySaverFetch(
                link,
            )
            // The listener is a property set on the loader, so a later call replaces the one
            // registered by an earlier call. Code 3 marks the story path.
            StorySaverLoader.videoListener = ActionDispatcher(3, this, link)
        } else if (link.contains("/reel/", true) || link.contains("/p/", true)) {
            logEvent("instagram_snap_request")
            // A fresh JWT is created for each reel or post request.
            SnapFetchState.startInstagramFetch(
                link,
                AppUtils.createJwtToken(),
            )
            SnapFetchState.instagramListener = ResultDispatcher(this, link)
        } else {
            StorySaverLoader.startStorySaverFetch(
                link,
            )
            // Profile and other links use the same story fetch, told apart from stories only by
            // listener code 4.
            StorySaverLoader.videoListener = ActionDispatcher(4, this, link)
        }
    }

    /**
     * The primary clip is replaced with empty plain text, so the same link is not offered again
     * from the clipboard. Any exception is ignored and leaves the clipboard unchanged.
     */
    fun clearClipboard() {
        try {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData = ClipData.newPlainText("sample data", "")
            clipboard.setPrimaryClip(clip)
        } catch (ignored: Exception) {
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
