/*
 * Shows one DrariVoData item: either a looping video with its name, category and like count, or an
 * ad slot that loads an AdMob or AppLovin MAX native ad. onViewCreated reads videoItem and builds
 * the player or starts the ad load. After that, setUserVisibleHint drives pausePlayer and
 * resumePlayer, and onDestroyView releases the player. showQualityDialog turns a VideoApiData into
 * a bottom sheet of quality cards. Every click listener on that sheet shares the same Ref boxes
 * that hold the selection, and the sheet's coroutine scope ends when the sheet is dismissed. A
 * shared counter in the companion lets the third notifyAdsReady call invoke
 * ShotsForYouFragment.loadCallback.
 */
package app.drarivo

import ad.applovin.loaders.AdInitCallback
import ad.applovin.loaders.NativeAdPreloadListener
import ads.SwitchingFunction0
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import app.ads2.FullNativeAdListener
import app.callbacks.MultiActionLambda
import app.chat.SwitchClickListener
import app.compare.AppUtils
import app.config2.AppConfig
import app.country.ui.ClickDispatcher
import app.databinding.FragmentBinding
import app.databinding.ShimmerListBinding
import app.dialog.BottomDialog
import app.download.ui.DialogShowListener
import app.download.ui.DownloadDialogClickListener
import app.drarivo.DownloadDialogClickListener as DownloadClickListener
import app.download.ui.QualityClickListener
import app.download.ui2.QualityItemClickListener
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import database.DatabaseHolder
import app.model.BindingHolder
import com.google.android.exoplayer2.upstream.DefaultDataSource
import download.prompts.PlayerEventListener
import app.network.NetworkUtils
import webdialog.TouchBlocker
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVoData
import java.text.DecimalFormat
import java.util.Locale

/**
 * Each instance shows one DrariVoData item. videoItem must be assigned before the view is
 * created, or onViewCreated returns without building the player or the ad.
 */
class ShotsItemFragment() : Fragment() {

    /**
     * Assigned in onCreateView, so every method that runs before the view exists checks
     * isInitialized first.
     */
    lateinit var binding: FragmentBinding
    /**
     * Assigned from outside before the view is created; onViewCreated and onDestroyView both check
     * it, so a fragment without an item never gets a player.
     */
    lateinit var videoItem: DrariVoData
    /**
     * Receives the AdMob native ad from the forNativeAd callback in onViewCreated.
     */
    var nativeAd: NativeAd? = null
    /**
     * Set before the first AdMob load, so a later onViewCreated on this instance invokes the show
     * action instead of sending a second request.
     */
    var isAdRequested = false
    var maxNativeAdLoader: MaxNativeAdLoader? = null
    /**
     * Created together with its binder just before a MAX load and passed to loadAd as the view to
     * fill.
     */
    var maxNativeAdView: MaxNativeAdView? = null
    /**
     * Checked together with isAdLoading so that a MAX ad is only requested when none is held and
     * none is in flight.
     */
    var maxAd: MaxAd? = null
    /**
     * Set to true when a MAX load starts; while it stays true, later onViewCreated calls go
     * straight to the show action.
     */
    var isAdLoading = false


    /**
     * Builds and shows the quality bottom sheet. Each entry of videoList.video_urls becomes a
     * selectable card, and the first one starts selected. An extra Image card is added when any
     * entry is a video. baseurl is handed to the download and switch listeners. backupLink is not
     * read here.
     */
    fun showQualityDialog(videoList: VideoApiData, baseurl: String, backupLink: String) {
        // The title is boxed in a Ref so that the download listeners and ClickDispatcher all read
        // the same mutable value.
        val videoTitle = Ref.ObjectRef<String>()
        videoTitle.element = videoList.title
        // Becomes true once any entry's URL is not recognised as an image. It later decides
        // whether the Image card is added and which label the top row shows.
        val isVideo = Ref.BooleanRef()
        // Holds the URL of the first video entry, for the queued download listener. It stays empty
        // when every entry is an image.
        val firstVideoUrl = Ref.ObjectRef<String>()
        firstVideoUrl.element = ""

        activity?.let { act ->
            AppUtils.hideKeyboard(act)

            (act as MainActivity).logEvent("video_quality_sheet_display")
            videoList.title.lowercase(Locale.getDefault())
            val sheetView = ShimmerListBinding.inflate(LayoutInflater.from(context))
            val progress = sheetView.progressView
            val dialog = BottomDialog(requireContext(), R.style.BottomSheetUpdateDialogTheme).apply {
                setContentView(sheetView.root)
            }
            // All database lookups for this sheet run in this IO scope. Cancelling it on dismiss
            // ends their endless flow collection, so the views of a closed sheet stop being
            // updated.
            val sheetScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            dialog.setOnDismissListener { sheetScope.cancel() }

            // The selected label and URL, plus the last highlighted card and its two texts, are
            // shared by reference between every quality listener and the download listeners. A
            // click on one card can therefore find and restyle the previously selected card
            // through these boxes.
            val selectedQualityText = Ref.ObjectRef<String>()
            selectedQualityText.element = ""
            val selectedUrl = Ref.ObjectRef<String>()
            selectedUrl.element = ""
            val lastSelectedCard = Ref.ObjectRef<MaterialCardView>()
            val lastSelectedCardText = Ref.ObjectRef<TextView>()
            val lastSelectedCardHeading = Ref.ObjectRef<TextView>()
            // Load avatar
            if (videoList.video_image_url != "") {
                // The thumbnail is loaded at a 200x200 target scaled by 0.05, which keeps the
                // request small.
                Glide.with(this).load(videoList.video_image_url)
                    .override(200, 200).sizeMultiplier(0.05f)
                    .placeholder(AppUtils.createPressSpringAnimator())
                    .error(R.drawable.ic_user_placeholder).centerCrop()
                    .into(sheetView.avatarImage)

            } else {
                // Without a thumbnail URL, the first media URL is loaded with the item's cookie as
                // a header. This path needs at least one entry in video_urls.
                val headers = LazyHeaders.Builder()
                headers.addHeader("Cookie", videoList.cookie)
                val glideUrl = GlideUrl(videoList.video_urls[0].url, headers.build())
                Glide.with(this).load(glideUrl).override(200, 200)
                    .sizeMultiplier(0.05f)
                    .placeholder(AppUtils.createPressSpringAnimator())
                    .error(R.drawable.ic_user_placeholder).centerCrop()
                    .into(sheetView.avatarImage)
            }
            // Dynamically add qualities
            val qualityContainer = sheetView.rightRow
            // Cards are added in list order, and index 0 is the one preselected below.
            videoList.video_urls.forEachIndexed { qualityIndex, item ->

                val layoutQuality = BindingHolder.inflateCard(layoutInflater)
                val qualityText = layoutQuality.third as TextView
                // TikTok entries show their quality string as is. For other extractors the label
                // comes from the resolution. "sd" or "hd" becomes "SD Video" or "HD Video".
                // "1920x1080" keeps its first four characters, "1920", and becomes "1920P".
                // "720x1280" cuts to "720x", then to "720", giving "720P". A value shorter than
                // four characters, such as "480", is shown unchanged.
                if (videoList.extractor.contains("tiktok", ignoreCase = true)) {
                    qualityText.text = item.quality
                } else {
                    val resolution = item.resolution
                    if (resolution.equals("sd", true) || resolution.equals("HD", true)) {
                        qualityText.text = "${resolution.uppercase(Locale.getDefault())} Video"
                    } else if (resolution.length >= 4) {
                        qualityText.text = "${resolution.substring(0, 4).substringBefore("x").trim()}P"
                    } else {
                        qualityText.text = resolution
                    }
                }

                val qualityHeading = layoutQuality.fourth as TextView
                val qualityCard = layoutQuality.first as MaterialCardView
                // The first card starts selected, with purple background and white text, and its
                // label and URL seed the shared selection boxes. All other cards start transparent
                // with white text.
                if (qualityIndex == 0) {
                    selectedQualityText.element = qualityText.text.toString()

                    selectedUrl.element = item.url
                    lastSelectedCard.element = qualityCard
                    lastSelectedCardText.element = qualityText

                    lastSelectedCardHeading.element = qualityHeading
                    qualityCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.purpul_new
                        )
                    )
                    qualityText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.white
                        )
                    )
                    qualityHeading.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.white
                        )
                    )

                } else {
                    qualityCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(), android.R.color.transparent
                        )
                    )
                    qualityText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.white
                        )
                    )
                    qualityHeading.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.white
                        )
                    )
                }
                qualityCard.requestLayout()
                qualityContainer.addView(layoutQuality.root)

                // Watches the stored-file record keyed "resolution_title" for this entry. It shows
                // the card's fourth view while a record exists and hides it otherwise. View
                // changes are switched to Main because the scope runs on IO.
                sheetScope.launch {
                    DatabaseHolder.getDatabase(act)!!.fileDao().checkFileExists("${item.resolution}_${videoList.title}").collect {
                        withContext(Dispatchers.Main) {
                            if (it != null) {
                                (layoutQuality.fourth as TextView).visibility = View.VISIBLE
                            } else {
                                (layoutQuality.fourth as TextView).visibility = View.GONE
                            }
                        }
                    }
                }

                // The number 5 is passed through as the listener's mode argument. This card, its
                // entry and the shared boxes are what the listener gets to update the selection.
                qualityCard.setOnClickListener(
                    QualityClickListener(
                        selectedQualityText as Ref.ObjectRef<Any?>, layoutQuality, selectedUrl as Ref.ObjectRef<Any?>, item,
                        lastSelectedCard as Ref.ObjectRef<Any?>, lastSelectedCardText as Ref.ObjectRef<Any?>, lastSelectedCardHeading as Ref.ObjectRef<Any?>, act, 5
                    )
                )

                // An entry counts as an image when its URL contains ".jpg", ".png" or "-jpg" in
                // any case. Everything else gets the video icon and marks the list as containing
                // video.
                if (item.url.contains(".jpg", ignoreCase = true) || item.url.contains(
                        ".png",
                        ignoreCase = true
                    ) || item.url.contains("-jpg", ignoreCase = true)
                ) {
                    Log.i("videocheck", "downloadDialog:  this is image $item")
                    qualityText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_image, 0, 0, 0
                    )
                } else {
                    Log.i("videocheck", "downloadDialog:  this is video $item")
                    qualityText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_video, 0, 0, 0
                    )
                    isVideo.element = true
                    if (firstVideoUrl.element.isEmpty()) {
                        firstVideoUrl.element = item.url
                    }
                }
            }

            // The extra Image card appears only for lists with at least one video. It lets the
            // thumbnail be picked like a quality.
            if (isVideo.element) {

                // If video, add thumbnail row logic
                val avatarUrl = Ref.ObjectRef<String>()
                // The thumbnail URL is used when present; otherwise the first entry's URL is used.
                avatarUrl.element = if (videoList.video_image_url != "") videoList.video_image_url else videoList.video_urls.first().url
                val layoutQuality = BindingHolder.inflateCard(layoutInflater)
                val qualityText = layoutQuality.third as TextView
                qualityText.text = "Image"
                sheetScope.launch {

                    // Uses the same existence check as the quality cards, with "Image" in place of
                    // the resolution in the key.
                    DatabaseHolder.getDatabase(act)!!.fileDao().checkFileExists("Image" + "_${videoList.title}").collect {
                        withContext(Dispatchers.Main) {
                            if (it != null) {
                                (layoutQuality.fourth as TextView).visibility = View.VISIBLE
                            } else {
                                (layoutQuality.fourth as TextView).visibility = View.GONE
                            }
                        }

                    }


                }

                qualityText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_image, 0, 0, 0
                )
                // Unlike the quality cards, this listener gets avatarUrl as the URL to select,
                // with mode 2.
                val imageClickListener = QualityItemClickListener(
                    selectedQualityText as Ref.ObjectRef<Any?>, layoutQuality, selectedUrl as Ref.ObjectRef<Any?>, avatarUrl as Ref.ObjectRef<Any?>,
                    lastSelectedCard as Ref.ObjectRef<Any?>, lastSelectedCardText as Ref.ObjectRef<Any?>, lastSelectedCardHeading as Ref.ObjectRef<Any?>, act, 2
                )
                val qualityCard = layoutQuality.first as MaterialCardView
                qualityCard.setOnClickListener(imageClickListener)
                qualityCard.setCardBackgroundColor(
                    ContextCompat.getColor(act, android.R.color.transparent)
                )
                qualityText.setTextColor(ContextCompat.getColor(act, R.color.white))
                (layoutQuality.fourth as TextView).setTextColor(ContextCompat.getColor(act, R.color.white))
                qualityCard.requestLayout()


                qualityContainer.addView(layoutQuality.root)
            }

            // Set after the cards are built; the title box is not reassigned anywhere in this
            // method.
            sheetView.nameText.text = videoTitle.element

            // Storage usage shown as "used / total" with a progress bar; unparsable values are skipped
            try {
                val totalStorage = AppUtils.getTotalStorage(requireActivity())
                val usedStorage = AppUtils.getUsedStorage(requireActivity())
                sheetView.footerText.text =
                    AppUtils.formatSize(usedStorage) + " / " + AppUtils.formatSize(totalStorage) + " "
                // The bar's max and progress take the two byte counts as floats, so used/total
                // gives the fill ratio.
                progress.max = totalStorage.toFloat()
                progress.progress = usedStorage.toFloat()
                progress.progressAnimate()
            } catch (e: Exception) {
            }

            // Reads the shared selection boxes when clicked, so it downloads whatever card is
            // selected at that moment rather than the first card.
            val listener = DownloadClickListener(
                selectedQualityText, selectedUrl, this, baseurl, videoList, videoTitle, dialog
            )
            sheetView.leftCard.setOnClickListener(listener)
            sheetView.statusText.setOnClickListener(
                ClickDispatcher(this, videoTitle, sheetView, 11)
            )



            // The sheet is shown before the ad request starts, so the ad fills in while the sheet
            // is already on screen.
            dialog.setOnShowListener(DialogShowListener(sheetView, dialog, 6))
            dialog.show()

            // With native ads off, both the ad area and its shimmer placeholder are hidden, and
            // the shimmer animation is stopped.
            if (AppConfig.nativeAdsEnabled) {

                // The ad is loaded into contentLayout and frameContainer under the
                // "download_dialog" placement name, with no-op callbacks for both results.
                activity?.let { NativeAdManager(it).loadNativeAd(sheetView.contentLayout,
                    sheetView.frameContainer, resources.getString(R.string.native_ad_unit_id),
                    "YOUR_MAX_DOWNLOAD_NATIVE_AD_UNIT_ID",
                    "download_dialog",
                    875,
                    EmptyUnitCallback.instance,
                    PairIgnoreCallback.instance
                ) }

            } else {
                sheetView.contentLayout.visibility = View.GONE
                sheetView.shimmerContainer.apply {
                    visibility = View.GONE
                    stopShimmer()
                }
            }


            // With the download option on, the right card replaces the left one. The sheet then
            // offers three rows: leftRow downloads the selected quality, topRow handles the whole
            // item, and centerRow uses SwitchClickListener. Otherwise only the left card and the
            // listener set on it earlier remain.
            if (AppConfig.downloadOptionEnabled) {
                sheetView.leftCard.visibility = View.GONE
                sheetView.rightCard.visibility = View.VISIBLE
                val clickListener = DownloadClickListener(
                    this, baseurl, selectedUrl, selectedQualityText, videoList, videoTitle, dialog
                )
                sheetView.leftRow.setOnClickListener(clickListener)
                // Assumes the fragment is hosted by MainActivity, just like the cast at the top of
                // this method.
                val mainActivity = context as MainActivity
                // The top row reads "all" when the list holds any video, and "this image" when
                // every entry is an image.
                if (isVideo.element) {
                    sheetView.topLabel.text = mainActivity.getString(R.string.all)
                    sheetView.topIcon.setImageDrawable(
                        ContextCompat.getDrawable(mainActivity, R.drawable.ic_all)
                    )
                } else {
                    sheetView.topLabel.text = mainActivity.getString(R.string.this_image)
                    sheetView.topIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            mainActivity, R.drawable.img_videos
                        )
                    )
                }

                // Receives isVideo and the first video URL by reference, so it sees the values the
                // card loop settled on.
                val queuedListener = DownloadDialogClickListener(
                    isVideo, this, act, baseurl, firstVideoUrl, videoTitle, 3
                )
                sheetView.topRow.setOnClickListener(queuedListener)

                val imageClickListener = SwitchClickListener(15, this, baseurl)
                sheetView.centerRow.setOnClickListener(imageClickListener)
            } else {
                sheetView.rightCard.visibility = View.GONE
                sheetView.leftCard.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Stops playback by clearing playWhenReady without releasing the player, and shows the play
     * icon. It does nothing before the view exists or while detached from an activity.
     */
    fun pausePlayer() {
        if (!::binding.isInitialized) return
        activity?.let { act ->
            binding.playPauseIcon.setImageDrawable(
                ContextCompat.getDrawable(act, R.drawable.play)
            )
            binding.playerView.player?.playWhenReady = false
        }
    }

    /**
     * Resumes playback on the existing player and shows the pause icon. The same guards apply as
     * in pausePlayer.
     */
    fun resumePlayer() {
        if (!::binding.isInitialized) return
        activity?.let { act ->
            binding.playPauseIcon.setImageDrawable(
                ContextCompat.getDrawable(act, R.drawable.pause_icon)
            )
            binding.playerView.player?.playWhenReady = true
            CoroutineScope(Dispatchers.IO).launch {
                delay(1500)

            }
        }
    }

    /**
     * Shortens a count to one decimal plus a unit letter from a thousand up. 1234 has digitGroup 3
     * and is shown as 1.2k; 1,500,000 has digitGroup 6 and is shown as 1.5M. Values below 1000 are
     * shown whole with locale grouping.
     */
    fun formatCount(number: Number): String {
        val units = charArrayOf(' ', 'k', 'M', 'B', 'T', 'P', 'E')
        val longValue = number.toLong()
        val value = longValue.toDouble()
        // For zero, log10 gives negative infinity, which toInt turns into Int.MIN_VALUE. For
        // negatives it gives NaN, which becomes 0. Both cases fall through to the plain branch, so
        // 0 prints as "0".
        val digitGroup = Math.floor(Math.log10(value)).toInt()

        // With a Long input, digitGroup is at most 18, so digitGroup / 3 never exceeds 6 and the
        // size check holds for every value of 1000 or more. The space at index 0 is never used.
        return if (digitGroup >= 3 && digitGroup / 3 < units.size) {
            // Format with one decimal place for values k and above
            DecimalFormat("#0.0").format(
                value / Math.pow(10.0, (3 * (digitGroup / 3)).toDouble())
            ) + units[digitGroup / 3]
        } else {
            // No decimal places for values below k
            DecimalFormat("#,##0").format(longValue)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without the container, and its root is returned as the
        // fragment's view.
        binding = FragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        // A player only exists once videoItem was set and the view was built. Stopping, releasing
        // and clearing it before the view is destroyed frees the decoder, and any exception during
        // release is ignored.
        if (::videoItem.isInitialized) {
            if (::binding.isInitialized) {
                try {
                    binding.playerView.player?.stop()
                    binding.playerView.player?.release()
                    binding.playerView.player = null
                } catch (e: Exception) {
                }
            }
        }
        super.onDestroyView()
    }

    /**
     * Visibility changes pause or resume the player. The binding check covers hints that arrive
     * before onCreateView.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (::binding.isInitialized) {
            if (isVisibleToUser) {
                resumePlayer()
            } else {
                pausePlayer()
            }
            CoroutineScope(Dispatchers.IO).launch {
                delay(100)

            }
        }
    }

    /**
     * Sets up the view for videoItem. Ad items load a native ad unless the user is premium, and a
     * premium user's ad item falls back to the normal video layout. Both video branches build the
     * same looping player and only differ in the mode numbers passed to their listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { act ->
            (act as MainActivity).logScreenView("ShotsItemFragment")

            // Both guards sit after the screen-view log, so that event is sent even when nothing
            // is built.
            if (!::binding.isInitialized) return
            if (!::videoItem.isInitialized) return

            // Ad items show the shimmer placeholder and hide the video header until the ad path
            // decides what to show.
            if (videoItem.isAd) {
                // Show ad container
                binding.adContainer.visibility = View.VISIBLE
                binding.adLoadingView.visibility = View.VISIBLE
                binding.adLoadingView.startShimmer()
                binding.adHeaderContainer.visibility = View.GONE
                if (!NetworkUtils.isPremiumUser(act)) {

                    if (activity != null) {
                        val nativeAdId = resources.getString(R.string.admob_native_quality)
                        val fullAdAction = MultiActionLambda(12, this, act)

                        // A fullAdType of 1 selects AdMob; any other value selects AppLovin MAX.
                        // Both paths wrap the same fullAdAction, each with its own
                        // SwitchingFunction0 mode.
                        if (AppConfig.fullAdType == 1) {
                            val showFullAd = SwitchingFunction0(26, fullAdAction)
                            Log.i("udzjbfhvsuzbj", "nativeFullAd: called")
                            activity?.let { hostActivity ->
                                if (!NetworkUtils.isPremiumUser(hostActivity) && AppUtils.isNetworkAvailable(
                                        hostActivity
                                    )
                                ) {
                                    // Only the first call on this instance sends an AdMob request.
                                    // Any later call, and every call while offline, invokes the
                                    // show action directly.
                                    if (isAdRequested) {
                                        showFullAd.invoke()
                                    } else {
                                        isAdRequested = true

                                        // The request asks for the AdChoices icon in the top-right
                                        // corner, with media aspect ratio option 3.
                                        val adOptions = NativeAdOptions.Builder()
                                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                            .setMediaAspectRatio(3)
                                            .build()

                                        // The loaded ad is kept in nativeAd, and
                                        // FullNativeAdListener gets the show action to run on load
                                        // events.
                                        val adLoader = AdLoader.Builder(hostActivity, nativeAdId)
                                            .forNativeAd { ad ->
                                                nativeAd = ad
                                            }.withAdListener(
                                                FullNativeAdListener(this, showFullAd, hostActivity)
                                            ).withNativeAdOptions(adOptions).build()

                                        adLoader.loadAd(AdRequest.Builder().build())
                                    }
                                } else {
                                    showFullAd.invoke()
                                }
                            }
                        } else {
                            // MAX Full Screen Native Ad
                            val showFullAd = SwitchingFunction0(27, fullAdAction)
                            activity?.let { hostActivity ->
                                if (!NetworkUtils.isPremiumUser(hostActivity) && AppUtils.isNetworkAvailable(
                                        hostActivity
                                    )
                                ) {
                                    if (maxAd == null && !isAdLoading) {
                                        isAdLoading = true

                                        Log.i(
                                            "fdgchvjbknhgvjbkn",
                                            "loadNativeAd: Loading Full screen Native Ad with ID: YOUR_MAX_FULLSCREEN_NATIVE_AD_UNIT_ID for screen name: "
                                        )

                                        // Maps the max_ad_view_qubit layout's title, body,
                                        // advertiser, icon, media, options and call-to-action
                                        // views onto the MAX native ad fields.
                                        val binder =
                                            MaxNativeAdViewBinder.Builder(R.layout.max_ad_view_qubit)
                                                .setTitleTextViewId(R.id.title_text_view)
                                                .setBodyTextViewId(R.id.body_text_view)
                                                .setAdvertiserTextViewId(R.id.advertiser_textView)
                                                .setIconImageViewId(R.id.icon_image_view)
                                                .setMediaContentViewGroupId(R.id.media_view_container)
                                                .setOptionsContentViewGroupId(R.id.options_view)
                                                .setCallToActionButtonId(R.id.cta_button).build()
                                        maxNativeAdView =
                                            MaxNativeAdView(binder, hostActivity)

                                        val loader = MaxNativeAdLoader("YOUR_MAX_FULLSCREEN_NATIVE_AD_UNIT_ID", hostActivity)
                                        maxNativeAdLoader = loader
                                        // Revenue events go to AdInitCallback, and load events go
                                        // to NativeAdPreloadListener, which also holds the show
                                        // action.
                                        loader.setRevenueListener(AdInitCallback(hostActivity, 0))
                                        maxNativeAdLoader?.setNativeAdListener(
                                            NativeAdPreloadListener(this, showFullAd)
                                        )
                                        maxNativeAdLoader?.loadAd(maxNativeAdView)
                                    } else {
                                        showFullAd.invoke()
                                    }
                                } else {
                                    showFullAd.invoke()
                                }
                            }
                        }
                    }
                } else {
                    // Premium users skip the ad and get the ordinary video layout, with the same
                    // player setup as a regular item.
                    binding.adContainer.visibility = View.GONE
                    binding.adLoadingView.visibility = View.GONE
                    binding.adLoadingView.stopShimmer()
                    binding.adHeaderContainer.visibility = View.VISIBLE
                    binding.name.text = videoItem.name
                    // The category gets a leading "#" and its first letter in title case, so
                    // "music" becomes "#Music".
                    binding.category.text = "#" + videoItem.category.replaceFirstChar { it.titlecase(Locale.getDefault()) }
                    // likes is narrowed to Int before formatting, so counts are limited to the Int
                    // range.
                    binding.videoData.text = formatCount(videoItem.likes.toInt())
                    binding.categoryCard.setOnClickListener(HotVideoCategoryClickListener(this, act, 0))
                    binding.actionButton.setOnClickListener(DrariVoClickListener(this, 0))
                    binding.playerView.setOnTouchListener(VideoTouchListener(this, 0))
                    // A new player is built for each view creation. onDestroyView releases it, and
                    // setUserVisibleHint drives its playWhenReady.
                    val exoPlayer = ExoPlayer.Builder(act).build()
                    val mediaSource = ProgressiveMediaSource.Factory(DefaultDataSource.Factory(act))
                        .createMediaSource(MediaItem.fromUri(Uri.parse(videoItem.url)))
                    exoPlayer.setMediaSource(mediaSource)
                    exoPlayer.prepare()
                    binding.playerView.player = exoPlayer
                    // REPEAT_MODE_ONE makes the single video loop on its own.
                    binding.playerView.player?.repeatMode = Player.REPEAT_MODE_ONE
                    binding.playerView.player?.addListener(PlayerEventListener(3))
                    binding.touchBlocker.setOnTouchListener(TouchBlocker(2))
                    // Taps on the download button are debounced to one per 500 ms.
                    AppUtils.setOnDebouncedClickListener(binding.downlaodButton, 500L, FloatingButtonClickLambda(this, 2))
                    binding.moreButton.setOnClickListener(DrariVoClickListener(this, 1))
                }
            } else {
                // Show video container
                binding.adContainer.visibility = View.GONE
                binding.adLoadingView.visibility = View.GONE
                binding.adLoadingView.stopShimmer()
                binding.adHeaderContainer.visibility = View.VISIBLE
                binding.name.text = videoItem.name
                binding.category.text = "#" + videoItem.category.replaceFirstChar { it.titlecase(Locale.getDefault()) }
                binding.videoData.text = formatCount(videoItem.likes.toInt())
                binding.categoryCard.setOnClickListener(HotVideoCategoryClickListener(this, act, 1))
                binding.actionButton.setOnClickListener(DrariVoClickListener(this, 2))
                binding.playerView.setOnTouchListener(VideoTouchListener(this, 1))
                val exoPlayer = ExoPlayer.Builder(act).build()
                val mediaSource = ProgressiveMediaSource.Factory(DefaultDataSource.Factory(act))
                    .createMediaSource(MediaItem.fromUri(Uri.parse(videoItem.url)))
                exoPlayer.setMediaSource(mediaSource)
                exoPlayer.prepare()
                binding.playerView.player = exoPlayer
                binding.playerView.player?.repeatMode = Player.REPEAT_MODE_ONE
                binding.playerView.player?.addListener(PlayerEventListener(2))
                binding.touchBlocker.setOnTouchListener(TouchBlocker(2))
                AppUtils.setOnDebouncedClickListener(binding.downlaodButton, 500L, FloatingButtonClickLambda(this, 1))


                binding.moreButton.setOnClickListener(DrariVoClickListener(this, 3))

            }

        }


    }

    /**
     * The state here is shared by every instance of this fragment.
     */
    companion object {

        /**
         * Counts notifyAdsReady calls across all instances; nothing in this class resets it.
         */
        @JvmField
        var readyCount = 0

        @JvmStatic
        fun notifyAdsReady() {
            if (++readyCount == 3) (ShotsForYouFragment.loadCallback as Function0<*>).invoke()
        }

    }


}
