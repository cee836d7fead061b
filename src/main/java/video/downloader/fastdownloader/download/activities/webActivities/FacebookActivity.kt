/*
 * Runs a Facebook download screen and turns an extraction result into a bottom-sheet download
 * picker. onCreate inflates the VideoItemBinding layout, loads or hides a native ad, wires
 * listeners onto its views and shows a one-time how-to sheet. requestFacebookLink checks
 * connectivity, shows a loading dialog and passes the url and cookie to FbExtractor with a
 * TaggedDelegate as the pending listener. showDownloadDialog builds one selectable card per entry
 * in VideoApiData.video_urls, plus an optional image card. The current choice is kept in Kotlin
 * Ref holders that the click listeners and coroutines share. Back navigation ends in goBack, which
 * routes by the notificationType extra.
 */
package video.downloader.fastdownloader.download.activities.webActivities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ads.PairIgnoreCallback
import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.handlers.BaseActivity
import app.databinding.VideoItemBinding
import app.databinding.ShimmerListBinding
import com.airbnb.lottie.LottieAnimationView
import app.dialog.BottomDialog
import com.google.android.material.card.MaterialCardView
import com.skydoves.progressview.ProgressView
import app.adapters.CallbackHub
import app.adapters.TaggedDelegate
import app.download.ui.closeFacebookToPremium
import app.download.ui.VideoCheckTask
import app.download.ui.FacebookDownloadClickListener
import app.download.ui.DialogShowListener
import app.download.ui.facebookCardSetup
import app.download.ui.DialogDismissListener as ErrorDialogClickListener
import app.download.ui.CloseClickListener
import app.download.ui.QualityClickListener2
import app.download.ui.ContentLengthFetcher
import app.download.ui.QualityClickListener
import app.download.ui.RunnableDispatcher
import app.download.ui.HowToDialogShowListener
import app.download.ui.fetchFacebookContentLength
import facebook.FbExtractor
import app.callbacks.DialogClickListener
import app.callbacks.DispatchTouchListener
import app.model.BindingHolder
import androidx.appcompat.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import database.DatabaseHolder
import kotlin.jvm.internal.Ref
import app.chat.SwitchClickListener
import app.click.DialogDismissListener
import app.click.SearchTextWatcher
import app.dialog.ProgressDialogHolder as LoadingDialog
import video.downloader.fastdownloader.download.api.ApiClient
import app.prefs.PreferenceStore
import app.country.ui.ClickDispatcher
import app.databinding.ItemBottomSheetBinding
import app.compare.AppUtils
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.api.drarivo.RetrofitServicesForDrariVo
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import java.util.Locale
import video.downloader.fastdownloader.download.R

class FacebookActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any view is touched; every later access, here or in listeners
     * given this activity, needs onCreate to have run first.
     */
    lateinit var binding: VideoItemBinding
    lateinit var retrofitService: RetrofitServicesForDrariVo
    /**
     * Nullable and filled in onCreate from DatabaseHolder.getDatabase, so it stays null until
     * onCreate runs.
     */
    var database: DownloadDatebase? = null
    /**
     * Created in onCreate before the how-to check reads "isShowFacebookDialog", so it must stay
     * above that check.
     */
    lateinit var pref: PreferenceStore

    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed runs first, so goBack's extra navigation happens while the activity
        // is already finishing.
        goBack()
    }


    /**
     * Picks where to go on leaving by looking at the launch extras. If extras exist and
     * notificationType contains "goToFacebook" (any case), MainActivity is started. If extras
     * exist without that match, nothing more is done. If there are no extras at all,
     * closeFacebookToPremium is launched in GlobalScope, outside this activity's lifecycle.
     */
    fun goBack() {
        logEvent("facebook_activity_back")

        val b = intent?.extras
        if (b != null) {
            val notificationType = b.getString("notificationType")
            if (notificationType != null && notificationType.contains("goToFacebook", ignoreCase = true)
            ) {
                startActivity(Intent(this@FacebookActivity, MainActivity::class.java))
            }
        }
        else {
            GlobalScope.launch { closeFacebookToPremium(this@FacebookActivity) }
        }

    }

    override fun onPause() {
        super.onPause()
        logEvent("facebook_activity_onpause")

    }

    override fun onResume() {
        super.onResume()
        logEvent("facebook_activity_onresume")

        // RunnableDispatcher(this, 0) is posted to the main looper 100 ms after resume rather than
        // run inline, so it executes after onResume returns.
        Handler(Looper.getMainLooper()).postDelayed(RunnableDispatcher(this, 0), 100)
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        logEvent("facebook_activity_oncreate")

        logScreenView("FacebookActivity")

        pref = PreferenceStore(this)
        // With the native ad flag off, the ad container and its shimmer placeholder are hidden and
        // the shimmer animation is stopped, so no empty loading skeleton stays on screen.
        if (AppUtils.isFacebookNativeEnabled) {
            val nativeAdLoader = NativeAdManager(this)
            nativeAdLoader.loadNativeAd(binding.container,binding.overlay,AppUtils.facebookNativeAdId,"YOUR_AD_UNIT_ID","facebook",901,EmptyUnitCallback.instance,
                PairIgnoreCallback.instance)
        } else {
            binding.container.visibility = View.GONE
            binding.shimmer.visibility = View.GONE
            binding.shimmer.stopShimmer()
        }

        retrofitService = ApiClient.createDrariVoService()
        // Shared database instance, created on first use
        database = DatabaseHolder.getDatabase(applicationContext)

        // Each view gets its own CloseClickListener instance; the integer passed with this
        // activity is the only thing that tells the instances apart.
        binding.subtitle.setOnClickListener(CloseClickListener(this, 1))
        binding.image.setOnClickListener(CloseClickListener(this, 2))
        binding.thumbnail.setOnClickListener(CloseClickListener(this, 3))
        binding.date.setOnClickListener(CloseClickListener(this, 4))
        binding.size.setOnClickListener(CloseClickListener(this, 5))
        binding.editor.addTextChangedListener(SearchTextWatcher(this, 1))
        binding.editor.setOnTouchListener(DispatchTouchListener(this, 3))
        binding.title.setOnClickListener(CloseClickListener(this, 6))
        binding.duration.setOnClickListener(CloseClickListener(this, 7))


        // The how-to sheet is gated by a stored boolean. Because the flag is written right after
        // show(), the sheet appears at most once per stored preferences, however the user
        // dismisses it.
        if (!pref.getBoolean("isShowFacebookDialog")) {
            val binding1 = ItemBottomSheetBinding.inflate(
                LayoutInflater.from(
                    this
                )
            )
            val dialog1 = BottomDialog(this, R.style.BottomSheetUpdateDialogTheme)
            dialog1.setContentView(binding1.rootLayout as LinearLayout)

            (binding1.icon as ImageView).setImageResource(2131231543)
            (binding1.titleText as TextView).text = "${getString(2132017728)} Facebook"
            binding1.animation.setAnimation("downloading_steps_fb.json")
            // The ok and close buttons share the DialogDismissListener class and are told apart by
            // the integer 1 or 2.
            binding1.okButton.setOnClickListener(DialogDismissListener(dialog1, 1))

            binding1.closeButton.setOnClickListener(DialogDismissListener(dialog1, 2))

            // Work that depends on the sheet being laid out is handed to HowToDialogShowListener,
            // which runs when the dialog is shown rather than now.
            dialog1.setOnShowListener(HowToDialogShowListener(binding1, dialog1, 0))

            dialog1.show()

            pref.putBoolean("isShowFacebookDialog", true)
        }


        binding.card.setOnClickListener(CloseClickListener(this, 0))

        // The same notificationType test as in goBack; here it only logs the two deep-link
        // analytics events and changes nothing on screen.
        val b: Bundle? = intent?.extras
        if (b != null) {
            val notificationType = b.getString("notificationType")
            if (notificationType != null && notificationType.contains("goToFacebook", ignoreCase = true)
            ) {
             logEvent("crm_notification_deep_link_page_opened")
             logEvent("notification_facebook_download_intent")
             }
            }

         }

    /**
     * Replaces the clipboard's primary clip with an empty plain-text clip labelled "sample data".
     * Any exception from the clipboard service is caught and ignored, so the call never throws.
     */
    fun copyToClipboard() {
        try {
            val clipboard =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager

            // Creates a new text clip to put on the clipboard
            val clip =
                ClipData.newPlainText(
                    "sample data", ""
                )

            // Set the clipboard's primary clip.
            clipboard.setPrimaryClip(clip)

        }catch (e:Exception){}
    }

    /**
     * Without a network connection, only a short toast is shown and no extraction starts.
     * Otherwise, alarm notification 4 is cancelled, the loading dialog is shown and the extraction
     * is requested.
     */
    fun requestFacebookLink(url: String, cookie: String) {
        if (AppUtils.isNetworkAvailable(this)) {
            AppUtils.cancelAlarmNotification(this, 4)
            LoadingDialog.show(this)
            logEvent("facebook_link_request")
            // extract is called before FbExtractor.pendingListener is assigned; this LinkResultListener,
            // tagged 3 with this url, is the one that handles the result.
            FbExtractor.extract(this, url, "", cookie)
            val listener = TaggedDelegate(3, this, url)
            FbExtractor.pendingListener = listener
        } else {
            Toast.makeText(this, resources.getString(R.string.download_error_browser), Toast.LENGTH_SHORT).show()
        }
    }

     /**
      * Builds and shows the picker for one extraction result. Rows are filled from
      * videoList.video_urls, and the first row starts selected. Selection state lives in Ref
      * holders, so click listeners, coroutines and the download button read and write the same
      * objects. A baseurl containing "youtube" or "youtu.be" (any case) skips all of this and
      * shows a plain AlertDialog instead.
      */
     @SuppressLint("SetTextI18n")
     fun showDownloadDialog(videoList: VideoApiData, baseurl: String) {
        Log.i("downlaodData", "DownloadDialog: "+videoList+" , "+baseurl+"  , ")

        // Ref wrappers are used because these values must be mutated by listener objects and
        // coroutines created later, which a plain local val or var passed by value could not do.
        val isAvailable = Ref.BooleanRef()
        val isDownloadBtnClicked = Ref.BooleanRef()
        val isAlreadyDownloadedObj = Ref.ObjectRef<String>().apply { element = "" }
        val isVideoFound = Ref.BooleanRef()
        val firstVideoUrl = Ref.ObjectRef<String>().apply { element = "" }
        // VideoCheckTask is given isAvailable and run synchronously on this thread before any row
        // is built, so whatever it stores there is already visible to the per-row check below.
        VideoCheckTask(isAvailable, this@FacebookActivity, baseurl, videoList).run()
        val title = Ref.ObjectRef<String>()
        title.element = videoList.title
        if (!baseurl.contains("youtube",true) && !baseurl.contains("youtu.be",true)) {
            AppUtils.dismissLoading(this)

            logEvent("video_quality_sheet_display")

            val binding1 = ShimmerListBinding.inflate(LayoutInflater.from(this))

            val progressBar: ProgressView = binding1.progressView

            val dialog = BottomDialog(this, R.style.BottomSheetUpdateDialogTheme)
            dialog.setContentView(binding1.root)

            val selectedQuality = Ref.ObjectRef<String>().apply { element = "" }
            val selectedVideoUrl = Ref.ObjectRef<String>().apply { element = "" }
            val view = Ref.ObjectRef<MaterialCardView>()
            val selectedQualityTV = Ref.ObjectRef<TextView>()
            val selectedSizeTV = Ref.ObjectRef<TextView>()

            val thumbnail = binding1.avatarImage
            // Both branches read video_urls.first() for the error icon, so video_urls must be
            // non-empty. Glide applies sizeMultiplier to the 200x200 override, so the thumbnail is
            // decoded at about 10x10 pixels before centerCrop.
            if (videoList.video_image_url != ""){
                Glide.with(this)
                    .load(videoList.video_image_url)
                    .override(200, 200)
                    .sizeMultiplier(0.05f)
                    .placeholder(AppUtils.getPlaceholder())
                    .error(AppUtils.getErrorIcon(videoList.video_urls.first().ext)).centerCrop()
                    .into(thumbnail)
            }else {
                // Thumbnail is loaded from the video url itself, with the cookie as header
                val b2 = LazyHeaders.Builder()
                // The cookie from the extraction result is sent as a Cookie header, so a url that
                // needs the session can still serve a frame for the thumbnail.
                b2.addHeader("Cookie", videoList.cookie)
                val video_image_url2 = GlideUrl(videoList.video_urls[0].url, b2.build())

                Glide.with(this)
                    .load(video_image_url2)
                    .override(200, 200)
                    .sizeMultiplier(0.05f)
                    .placeholder(AppUtils.getPlaceholder())
                    .error(AppUtils.getErrorIcon(videoList.video_urls.first().ext)).centerCrop()
                    .into(thumbnail)
            }

            // Counts rows as they are added; row 0 becomes the preselected choice, and each row's
            // value is snapshotted into rowIndex for its coroutine.
            var index = 0

            for (video in videoList.video_urls) {
                run {

                    val downloadItemBinding = BindingHolder.inflateCard(layoutInflater)

                    // The extractor name is matched without case, so "TikTok" and "tiktok" both
                    // count as TikTok.
                    val isTiktokVideo = videoList.extractor.contains("tiktok", ignoreCase = true)

                    val videoQualityTV = downloadItemBinding.qualityText as TextView
                    // Choosing the quality label. For tiktok, bilibili, playur or profilePic
                    // extractors, the raw quality text is shown. Otherwise, a resolution
                    // containing "---" shows quality with "---" removed, and "sd" or "hd" becomes
                    // "SD Video" or "HD Video". A resolution of 4 or more characters keeps its
                    // first 4 characters and takes the part before "x": "1280x720" gives "1280P",
                    // and "640x360" gives "640x" then "640P". A shorter value such as "720" is
                    // shown unchanged.
                    if (isTiktokVideo || videoList.extractor.contains("bilibili",true) || videoList.extractor.contains("playur",true) || videoList.extractor.contains("profilePic",true)) {
                        videoQualityTV.text = video.quality
                    } else {
                        if (video.resolution.contains("---", ignoreCase = false)) {
                            videoQualityTV.text = video.quality.replace("---", "", ignoreCase = false)
                        } else {
                            videoQualityTV.text =
                                if (video.resolution.equals("sd", ignoreCase = true) || video.resolution.equals("HD", ignoreCase = true)) video.resolution.uppercase(
                                    Locale.getDefault()
                                ) + " Video" else if (video.resolution.length >= 4) video.resolution.substring(
                                    0,
                                    4
                                ).split("x", ignoreCase = true)[0].trim() + "P" else video.resolution
                        }
                    }
                    Log.i("islareadyDownloaded", "DownloadDialog: "+isAvailable.element+" ")

                    val videoLength = downloadItemBinding.sizeText as TextView
                    val card = downloadItemBinding.card as MaterialCardView

                    // The first row is preselected. Its quality, url, card and text views are
                    // stored in the shared Refs, so the download button works even if the user
                    // never taps a card. Only this card gets the highlighted background; all rows
                    // use the same text colour.
                    if (index == 0) {
                        selectedQuality.element = videoQualityTV.text.toString()
                        selectedVideoUrl.element = video.url
                        view.element = card
                        selectedQualityTV.element = videoQualityTV
                        selectedSizeTV.element = videoLength


                        card.setCardBackgroundColor(ContextCompat.getColor(this, 2131099693))
                        videoQualityTV.setTextColor(ContextCompat.getColor(this, 2131099721))
                        videoLength.setTextColor(ContextCompat.getColor(this, 2131099721))
                    } else {
                        card.setCardBackgroundColor(ContextCompat.getColor(this,android.R.color.transparent))
                        videoQualityTV.setTextColor(ContextCompat.getColor(this, 2131099721))
                        videoLength.setTextColor(ContextCompat.getColor(this, 2131099721))
                    }
                    card.requestLayout()
                    binding1.rightRow.addView(downloadItemBinding.root)

                    val ioDispatcher = Dispatchers.IO
                    // The content length for each row is fetched on the IO dispatcher in its own
                    // scope, so the network request does not block building the dialog on the main
                    // thread.
                    CoroutineScope(ioDispatcher).launch { fetchFacebookContentLength(video, videoList, downloadItemBinding) }

                    // When isAvailable is set, card setup is delegated to facebookCardSetup with
                    // fresh per-row holders. rowIndex copies index because index is incremented
                    // after this block, and the coroutine runs later on Main.
                    if (isAvailable.element) {
                        val isItemDownloaded = Ref.BooleanRef()
                        val downloadedItem = Ref.ObjectRef<String>().apply { element = "" }
                        val rowIndex = index
                        CoroutineScope(Dispatchers.Main).launch {
                            facebookCardSetup(this@FacebookActivity, downloadItemBinding, baseurl, isItemDownloaded, isAlreadyDownloadedObj, downloadedItem, videoList, rowIndex, isDownloadBtnClicked, selectedQuality,
                                selectedVideoUrl, video, view, selectedQualityTV, selectedSizeTV)
                        }
                    } else {
                        // The Refs are cast to ObjectRef<Any?> to fit QualityClickListener's
                        // parameters. Generic types are erased at runtime, so the listener gets
                        // the same holder objects and its writes reach the download button.
                        card.setOnClickListener(
                            @Suppress("UNCHECKED_CAST") QualityClickListener(selectedQuality as Ref.ObjectRef<Any?>, downloadItemBinding, selectedVideoUrl as Ref.ObjectRef<Any?>, video, view as Ref.ObjectRef<Any?>, selectedQualityTV as Ref.ObjectRef<Any?>, selectedSizeTV as Ref.ObjectRef<Any?>, this, 0)
                        )
                    }

                    // A url containing ".jpg", ".png" or "-jpg" (any case) is treated as an image
                    // and any other url as a video. firstVideoUrl keeps only the first video url
                    // met, for the topRow action.
                    if (!video.url.contains(".jpg", ignoreCase = true) && !video.url.contains(
                            ".png",
                            ignoreCase = true
                        ) && !video.url.contains("-jpg", ignoreCase = true)
                    ) {
                        Log.i("videocheck", "downloadDialog:  this is video " + video)

                        videoQualityTV.setCompoundDrawablesWithIntrinsicBounds(
                            2131232383, 0, 0, 0
                        )
                        isVideoFound.element = true

                        if (firstVideoUrl.element.isEmpty()) {
                            firstVideoUrl.element = video.url
                        }
                    } else {
                        Log.i("videocheck", "downloadDialog:  this is image " + video)
                        videoQualityTV.setCompoundDrawablesWithIntrinsicBounds(
                            2131231656, 0, 0, 0
                        )
                    }
                }
                index++
            }

            //-------------------------------******** For Downloading Image Content *********---------------------------------
            if (isVideoFound.element) {
                run {

                    val imageURL = Ref.ObjectRef<String>()
                    imageURL.element =
                        if (videoList.video_image_url != "") videoList.video_image_url else videoList.video_urls.first().url.toString()

                    val imgDownloadItemBinding = BindingHolder.inflateCard(layoutInflater)

                    val imageQualityTV = imgDownloadItemBinding.qualityText as TextView
                    imageQualityTV.text = "Image"

                    // ContentLengthFetcher is run on the IO dispatcher, like the per-row fetch, so
                    // the size lookup for the image row stays off the main thread.
                    CoroutineScope(Dispatchers.IO).launch { ContentLengthFetcher(imageURL, videoList, imgDownloadItemBinding).run() }

                    imageQualityTV.setCompoundDrawablesWithIntrinsicBounds(
                        2131231656,
                        0,
                        0,
                        0
                    )

                    val imageCard = imgDownloadItemBinding.card as MaterialCardView
                    // QualityClickListener2 gets imageURL in place of a video entry, so choosing
                    // this card points the shared selection at the image rather than at a stream.
                    imageCard.setOnClickListener(
                        @Suppress("UNCHECKED_CAST") QualityClickListener2(
                            selectedQuality as Ref.ObjectRef<Any?>,
                                imgDownloadItemBinding,
                            selectedVideoUrl as Ref.ObjectRef<Any?>,
                            imageURL as Ref.ObjectRef<Any?>,
                            view as Ref.ObjectRef<Any?>,
                            selectedQualityTV as Ref.ObjectRef<Any?>,
                            selectedSizeTV as Ref.ObjectRef<Any?>,
                            this@FacebookActivity,
                            0
                          )
                    )
                    imageCard.setCardBackgroundColor(
                        ContextCompat.getColor(this,android.R.color.transparent)
                    )
                    imageQualityTV.setTextColor(
                        ContextCompat.getColor(this, 2131099721)
                    )
                    (imgDownloadItemBinding.sizeText as TextView).setTextColor(
                        ContextCompat.getColor(this, 2131099721)
                    )
                    imageCard.requestLayout()
                    binding1.rightRow.addView(imgDownloadItemBinding.root)
                }
            }

            binding1.nameText.text = title.element
            // Fills the storage bar with used space out of total space. If either lookup throws,
            // the exception is swallowed and the footer text and bar keep their layout defaults.
            try {
                val usedSpace = AppUtils.getUsedStorage(this)
                val totalspace = AppUtils.getTotalSpace(this)
                binding1.footerText.text = AppUtils.formatSize(usedSpace) + " / " +
                        AppUtils.formatSize(totalspace) + " "

                progressBar.max = totalspace.toFloat()
                progressBar.progress = usedSpace.toFloat()
                progressBar.progressAnimate()

            } catch (e: Exception) {

            }

            // The download card is wired to the same Refs that row clicks update, so it downloads
            // whatever row was selected last when it is tapped.
            binding1.leftCard
                .setOnClickListener(FacebookDownloadClickListener(
                isDownloadBtnClicked,
                isAlreadyDownloadedObj,
                this,
                dialog,
                baseurl,
                selectedVideoUrl,
                selectedQuality,
                videoList,
                title
            ))
            binding1.statusText.setOnClickListener(ClickDispatcher(
                this,
                title,
                binding1,
                1
            ))

            // DialogShowListener is registered before show() so that it fires for this showing.
            dialog.setOnShowListener(DialogShowListener(binding1, dialog, 0))

            dialog.show()

            // The dialog is already visible when the ad request starts, so the picker does not
            // wait for the ad. With the flag off, the ad area and shimmer are hidden and the
            // shimmer is stopped.
            if (AppUtils.isDownloadDialogNativeEnabled) {
                val nativeAdLoader = NativeAdManager(this)

                nativeAdLoader.loadNativeAd(
                    binding1.contentLayout,
                    binding1.frameContainer,
                    resources.getString(R.string.extract_native_download_dialog),
                    "YOUR_AD_UNIT_ID",
                    "download_dialog",
                    875,
                    EmptyUnitCallback.instance,
                    PairIgnoreCallback.instance)
            } else {
                binding1.contentLayout.visibility = View.GONE
                binding1.shimmerContainer.visibility = View.GONE
                binding1.shimmerContainer.stopShimmer()
            }
            val showVideo = AppUtils.showConvertOptions
            // With convert options on, rightCard replaces leftCard. Its leftRow uses another
            // FacebookDownloadClickListener overload with the same shared state, and topRow's
            // label and icon depend on whether any video url was found.
            when (showVideo) {
                true -> {
                    binding1.rightCard.visibility = View.VISIBLE
                    binding1.leftCard.visibility = View.GONE

                    binding1.leftRow.setOnClickListener(FacebookDownloadClickListener(
                        this,
                        isDownloadBtnClicked,
                        isAlreadyDownloadedObj,
                        dialog,
                        baseurl,
                        selectedVideoUrl,
                        selectedQuality,
                        videoList,
                        title
                    ))

                    if (!isVideoFound.element) {
                        binding1.topLabel.setText(getString(R.string.extract_download_image))
                        binding1.topIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.extract_ic_download_all))
                    } else {
                        binding1.topLabel.setText(getString(R.string.extract_download_video))
                        binding1.topIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.extract_ic_download_video))
                    }

                    binding1.topRow.setOnClickListener(
                        DialogClickListener(
                            isVideoFound,
                            this,
                            baseurl,
                            firstVideoUrl,
                            title,
                            1
                        )
                    )
                    binding1.centerRow.setOnClickListener(SwitchClickListener(
                        3,
                        this,
                        baseurl
                    ))
                }

                else -> {
                    // With convert options off, only leftCard is shown, and its listener was
                    // already set above.
                    binding1.rightCard.visibility = View.GONE
                    binding1.leftCard.visibility = View.VISIBLE
                }

            }
        } else {
            // The alternative dialog for youtube urls: its window background is set to a fully
            // transparent ColorDrawable so only the inflated layout is visible, and its secondary
            // button gets ErrorDialogClickListener with tag 1.
            val dialog = AlertDialog.Builder(this).create()
            val binding1 = CallbackHub.inflate(LayoutInflater.from(this))
            dialog.window?.let { it.setBackgroundDrawable(ColorDrawable(0)) }
            dialog.setView(binding1.getRoot() as ConstraintLayout)

            (binding1.secondary as AppCompatButton).setOnClickListener(ErrorDialogClickListener(dialog, 1))
            dialog.show()
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
