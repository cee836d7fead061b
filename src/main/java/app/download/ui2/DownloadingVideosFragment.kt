/*
 * Lists saved downloads from a Room database in a RecyclerView and runs a multi-select mode that
 * it shares with DownloadedFragment's checkbox and title. onCreateView finds the layout's views by
 * ID and wraps them in a ShapedCardBinding. onViewCreated needs that binding: it sets up the
 * database singleton, the adapter, a progress dialog, thumbnails and click listeners, then calls
 * fetchVimeoVideos to fill the adapter off the main thread. The selection methods change the
 * adapter's selectedItems and selection flags and then redraw the list. showVideoQualityDialog
 * builds a bottom sheet with one card per media URL, keeps the chosen card in Ref holders shared
 * with the click listeners, and wires the download and option rows.
 */
@file:Suppress("UNCHECKED_CAST")

package app.download.ui2

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.text.NumberFormat
import java.util.Locale

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.dialog.BottomDialog
import app.selection.SelectionState
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import logging.Logger

import app.download.ui.DialogDismissListener
import app.download.ui.DialogShowListener
import app.download.ui.DownloadDialogClickListener
import app.download.list.DownloadedFilesAdapter
import ads.NativeAdManager
import app.ads.EmptyUnitCallback
import app.ads.PairIgnoreCallback
import app.databinding.ShapedCardBinding
import app.databinding.ShimmerListBinding
import app.country.ui.ClickDispatcher
import app.chat.SwitchClickListener
import app.prefs.PreferenceStore
import app.compare.AppUtils
import app.config2.AppConfig
import app.handlers.CommonUtils
import app.model.CardBinding
import app.model.BindingHolder
import com.bumptech.glide.request.RequestOptions
import androidx.appcompat.app.AlertDialog

import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.api.vimeoApi.CommonVimeoApi
import video.downloader.fastdownloader.download.api.vimeoApi.RetrofitServiceForVimeoApi
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.R

/**
 * binding is assigned in onCreateView and myAdapter only in onViewCreated. Methods that touch the
 * adapter check ::myAdapter.isInitialized first, but setSelectionMode and showEmptyState read
 * binding directly, so they may only run once the view exists.
 */
class DownloadingVideosFragment : Fragment() {
    /**
     * Built in onViewCreated as a dialog that cannot be cancelled by back or outside touch, titled
     * with R.string.deleting_watch_later.
     */
    lateinit var progress: ProgressDialog
    /**
     * Points at the process-wide DownloadDatebase.instance, which onViewCreated creates on first
     * use.
     */
    lateinit var database: DownloadDatebase
    /**
     * Built in onViewCreated with this fragment as its owner. Its downloads list is replaced by
     * fetchVimeoVideos, and its selectedItems is the selection that every select method here
     * edits.
     */
    lateinit var myAdapter: DownloadedFilesAdapter
    /** The list's adapter, or null before it is built (the select-all box reads it). */
    val adapter: DownloadedFilesAdapter? get() = if (::myAdapter.isInitialized) myAdapter else null
    /**
     * PreferenceStore created from the fragment's context in onViewCreated.
     */
    lateinit var savevalue: PreferenceStore
    /**
     * Obtained from CommonVimeoApi.extractVimeoVideoUrls in onViewCreated.
     */
    lateinit var vimeoApi : RetrofitServiceForVimeoApi
    /**
     * Set in onCreateView only after every required view ID resolves; if one is missing,
     * onCreateView throws before assigning it.
     */
    lateinit var binding: ShapedCardBinding

    /**
     * Leaves selection mode. It unchecks DownloadedFragment's select-all checkbox, restores this
     * fragment's header through setSelectionMode(false), empties selectedItems, and resets the
     * adapter flag, the global SelectionState flag and the adapter's own fragment before
     * redrawing. Nothing happens while selectionMode is already off.
     */
    fun clearSelection() {
        if (!::myAdapter.isInitialized) return

        if (myAdapter.selectedItems.size >= 0) {
            if (myAdapter.selectionMode) {
                // Creates a DownloadedFragment and stores it as the shared instance when none is
                // set, so the !! read below has a value. The same pattern repeats in the methods
                // further down.
                if (DownloadedFragment.instance == null) {
                    DownloadedFragment.instance = DownloadedFragment()
                }
                val selectedFragment = DownloadedFragment.instance
                val checkBox = selectedFragment!!.binding.actionText as android.widget.CheckBox

                checkBox.isChecked = false
                setSelectionMode(false)
                myAdapter.apply {
                    selectedItems.clear()
                    selectionMode = false
                    SelectionState.isSelectionMode = false
                    fragment.setSelectionMode(false)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Shows a confirm dialog only when at least one item is selected. The cancel button closes it
     * through DialogDismissListener; the confirm button hands the dialog and this fragment to
     * SortDialogCancelListener, which decides what happens on confirm.
     */
    fun showConfirmDialog() {
        if (!::myAdapter.isInitialized || myAdapter.selectedItems.isEmpty()) return

        LayoutInflater.from(requireContext())
        val dialogBinding = CardBinding.inflate(layoutInflater)

        val dialog = AlertDialog.Builder(requireContext()).create()
        // ColorDrawable(0) is fully transparent, so only the inflated card layout draws a visible
        // background behind the content.
        dialog.window?.let { it.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0)) }

        dialog.setView(dialogBinding.rootView)

        dialogBinding.cancelButton.setOnClickListener(
            DialogDismissListener(
                dialog ,
                12
            )
        )

        dialogBinding.confirmButton.setOnClickListener(
            SortDialogCancelListener(
                dialog ,
                this
            )
        )

        dialog.show()
    }

    /**
     * Builds and shows the quality bottom sheet for one extracted item, and does nothing when the
     * fragment has no activity. The Ref holders start out pointing at the first card. Every card
     * listener and both download listeners receive the same holders, so a card tap changes the URL
     * and quality that a later download tap reads. Cards whose label contains alreadyQuality get a
     * different icon and listener mode. The host activity must be a MainActivity because of the
     * casts.
     */
    fun showVideoQualityDialog(videoList: VideoApiData , baseurl : String, alreadyQuality: String, filePath: String) {
        activity?.let { fragmentActivity ->
            // Selection state shared with the card and download click listeners
            val alreadyDownloaded = Ref.BooleanRef()
            // Becomes true once any URL is judged to be a non-image. It decides whether an extra
            // "Image" card is added and which label and icon the top options row shows.
            val hasVideoUrl = Ref.BooleanRef()
            // Holds the first non-image URL in list order and stays empty when every entry is an
            // image. It is passed to DownloadDialogClickListener.
            val firstVideoUrl = Ref.ObjectRef<String>()
            firstVideoUrl.element = ""
            val title = Ref.ObjectRef<String>()
            title.element = videoList.title

            AppUtils.hideKeyboard(fragmentActivity)

            (fragmentActivity as MainActivity).logEvent("video_quality_sheet_display")

            val sheetBinding = ShimmerListBinding.inflate(LayoutInflater.from(context))
            val progressView = sheetBinding.progressView
            // The sheet is shown only near the end, after all cards, storage info and listeners
            // are in place.
            val bottomDialog = BottomDialog(requireContext() , R.style.BottomSheetUpdateDialogTheme)
            bottomDialog.setContentView(sheetBinding.root)

            // These five holders describe the current selection. The first loop pass (index 0)
            // fills them, and the click listeners overwrite them on each tap.
            val selectedQuality = Ref.ObjectRef<String>()
            selectedQuality.element = ""
            val selectedVideosUrl = Ref.ObjectRef<String>()
            selectedVideosUrl.element = ""
            val selectedCardView = Ref.ObjectRef<MaterialCardView>()
            val selectedTextView = Ref.ObjectRef<TextView>()
            val selectedCloudView = Ref.ObjectRef<TextView>()

            val backgroundImage = sheetBinding.avatarImage
            // With a thumbnail URL, that image is loaded. Otherwise Glide loads the first media
            // URL itself and sends videoList.cookie as a Cookie header. Both branches read
            // video_urls.first(), so the list must not be empty.
            if (videoList.video_image_url != "") {
                Glide.with(this)
                    .load(videoList.video_image_url)
                    .override(200, 200)
                    .thumbnail(0.05f)
                    .placeholder(AppUtils.createPressSpringAnimator())
                    .error(AppUtils.getExtensionIconRes(videoList.video_urls.first().ext))
                    .centerCrop()
                    .into(backgroundImage)
            } else {
                // The Cookie header travels with the GlideUrl, so the image request sends the same
                // cookie string the extractor returned.
                val headersBuilder = LazyHeaders.Builder()
                headersBuilder.addHeader("Cookie", videoList.cookie)
                val glideUrl = GlideUrl(videoList.video_urls[0].url, headersBuilder.build())

                Glide.with(this)
                    .load(glideUrl)
                    .override(200, 200)
                    .thumbnail(0.05f)
                    .placeholder(AppUtils.createPressSpringAnimator())
                    .error(AppUtils.getExtensionIconRes(videoList.video_urls.first().ext))
                    .centerCrop()
                    .into(backgroundImage)
            }

            val qualityContainer = sheetBinding.rightRow
            var index = 0
            // index counts loop passes so that only the first entry starts selected.
            for (item in videoList.video_urls) {
                val itemBinding = BindingHolder.inflate(layoutInflater)

                val quality = item.resolution
                val textView = itemBinding.qualityText as TextView
                // Builds the card label. Non SD/HD values are cut to four characters, trimmed at
                // "x", and given a "P" suffix: "1920x1080" becomes "1920" and then "1920P", while
                // "720x1280" becomes "720x" and then "720P". Values shorter than four characters
                // stay as they are. "sd" or "hd" in any case becomes "SD Video" or "HD Video".
                if (!quality.equals("sd", ignoreCase = true) && !quality.equals("HD", ignoreCase = true)) {
                    if (quality.length >= 4) {
                        textView.text = quality.substring(0, 4).substringBefore("x").trim() + "P"
                    } else {
                        textView.text = quality
                    }
                } else {
                    textView.text = quality.uppercase(Locale.getDefault()) + " Video"
                }

                val cloudView = itemBinding.sizeText as TextView
                val cardView = itemBinding.card as MaterialCardView
                // The first card is pre-selected. Its label, URL and views seed the Ref holders,
                // and it gets the selected background color; later cards start with a transparent
                // background. All cards get the same text colors.
                if (index == 0) {
                    selectedQuality.element = textView.text.toString()
                    selectedVideosUrl.element = item.url
                    selectedCardView.element = cardView
                    selectedTextView.element = textView
                    selectedCloudView.element = cloudView
                    cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), 2131099693))
                    textView.setTextColor(ContextCompat.getColor(requireContext(), 2131099721))
                    cloudView.setTextColor(ContextCompat.getColor(requireContext(), 2131099721))
                } else {
                    cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
                    textView.setTextColor(ContextCompat.getColor(requireContext(), 2131099721))
                    cloudView.setTextColor(ContextCompat.getColor(requireContext(), 2131099721))
                }
                cardView.requestLayout()
                qualityContainer.addView(itemBinding.root)

                // A .m3u8 URL is a playlist, so its content length is not the media size and the
                // size label is left blank.
                if (item.url.contains(".m3u8")) {
                    cloudView.text = ""
                } else {
                    // Each card starts its own coroutine on Dispatchers.IO in a new
                    // CoroutineScope. The view is updated only after switching to
                    // Dispatchers.Main.
                    CoroutineScope(Dispatchers.IO).launch {
                        // Reads the remote file size and shows it on the card
                        var connection: URLConnection? = null
                        try {
                            // contentLengthLong is in bytes and is shown in MB with at most two
                            // decimals. For example, 1,572,864 bytes gives "1.5MB". Locale.US
                            // keeps '.' as the decimal separator. An unknown length leaves it blank.
                            connection = URL(item.url).openConnection()
                            val fileSize = connection.contentLengthLong
                            val numberFormat = NumberFormat.getNumberInstance(Locale.US)
                            numberFormat.maximumFractionDigits = 2
                            val formattedSize = numberFormat.format(fileSize / 1024f / 1024f) + "MB"

                            withContext(Dispatchers.Main) {
                                if (fileSize >= 0) cloudView.text = formattedSize
                            }
                        } catch (e: Exception) {
                            // On any failure the stack trace is printed and the size label keeps
                            // its inflated text. The finally block still disconnects HTTP
                            // connections.
                            e.printStackTrace()
                        } finally {
                            (connection as? HttpURLConnection)?.disconnect()
                        }
                    }
                }

                val imageView = itemBinding.second as ImageView
                // The match ignores case. Matching cards get the first icon and mode 0, and all
                // others get the second icon and mode 1. Both modes share the same selection
                // holders and alreadyDownloaded flag.
                if (textView.text.toString().contains(alreadyQuality, ignoreCase = true)) {
                    imageView.setImageResource(2131231020)
                    cardView.setOnClickListener(
                        QualityCardClickListener(
                            alreadyDownloaded, (selectedQuality as Ref.ObjectRef<Any?>), itemBinding, (selectedVideosUrl as Ref.ObjectRef<Any?>), item,
                            (selectedCardView as Ref.ObjectRef<Any?>), (selectedTextView as Ref.ObjectRef<Any?>), (selectedCloudView as Ref.ObjectRef<Any?>), this, 0
                        )
                    )
                } else {
                    imageView.setImageResource(2131231425)
                    cardView.setOnClickListener(
                        QualityCardClickListener(
                            alreadyDownloaded, (selectedQuality as Ref.ObjectRef<Any?>), itemBinding, (selectedVideosUrl as Ref.ObjectRef<Any?>), item,
                            (selectedCardView as Ref.ObjectRef<Any?>), (selectedTextView as Ref.ObjectRef<Any?>), (selectedCloudView as Ref.ObjectRef<Any?>), this, 1
                        )
                    )
                }

                // A URL counts as an image when it contains ".jpg", ".png" or "-jpg", ignoring
                // case. Anything else is treated as video: it gets the video drawable, sets
                // hasVideoUrl, and becomes firstVideoUrl if none is recorded yet.
                if (!item.url.contains(".jpg", ignoreCase = true) && !item.url.contains(".png", ignoreCase = true)
                    && !item.url.contains("-jpg", ignoreCase = true)) {

                    Logger.log(item, StringBuilder("downloadDialog:  this is video "), "videocheck")

                    textView.setCompoundDrawablesWithIntrinsicBounds(2131232383, 0, 0, 0)
                    hasVideoUrl.element = true
                    if (firstVideoUrl.element.isEmpty()) {
                        firstVideoUrl.element = item.url
                    }
                } else {
                    Logger.log(item, StringBuilder("downloadDialog:  this is image "), "videocheck")

                    textView.setCompoundDrawablesWithIntrinsicBounds(2131231656, 0, 0, 0)
                }
                index++
            }

            // Add an image entry when the list contains a video
            if (hasVideoUrl.element) {
                // The image card's target is the thumbnail URL, or the first media URL when the
                // thumbnail string is empty.
                val imageQuality = Ref.ObjectRef<String>()
                imageQuality.element = if (videoList.video_image_url != "") videoList.video_image_url else videoList.video_urls.first().url
                val itemBinding = BindingHolder.inflate(layoutInflater)
                val textView = itemBinding.qualityText as TextView
                textView.text = "Image"

                // Same size lookup as the per-card one above, pointed at the image URL, with the
                // result written to this card's sizeText.
                CoroutineScope(Dispatchers.IO).launch {
                    // Reads the remote file size and shows it on the card
                    var connection: URLConnection? = null
                    try {
                        connection = URL(imageQuality.element).openConnection()
                        val fileSize = connection.contentLengthLong
                        val numberFormat = NumberFormat.getNumberInstance(Locale.US)
                        numberFormat.maximumFractionDigits = 2
                        val formattedSize = numberFormat.format(fileSize / 1024f / 1024f) + "MB"

                        withContext(Dispatchers.Main) {
                            if (fileSize >= 0) (itemBinding.sizeText as TextView).text = formattedSize
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        (connection as? HttpURLConnection)?.disconnect()
                    }
                }

                textView.setCompoundDrawablesWithIntrinsicBounds(2131231656, 0, 0, 0)

                val cardView = itemBinding.card as MaterialCardView
                // QualityItemClickListener gets imageQuality where the video cards pass a VideoUrl
                // item, along with the shared selection holders and the activity.
                cardView.setOnClickListener(
                    QualityItemClickListener(
                        (selectedQuality as Ref.ObjectRef<Any?>), itemBinding, (selectedVideosUrl as Ref.ObjectRef<Any?>), (imageQuality as Ref.ObjectRef<Any?>),
                        (selectedCardView as Ref.ObjectRef<Any?>), (selectedTextView as Ref.ObjectRef<Any?>), (selectedCloudView as Ref.ObjectRef<Any?>), fragmentActivity, 0
                    )
                )
                // The image card starts unselected with a transparent background. Its size text
                // uses R.color.tab_text_dark rather than the color the other cards use.
                cardView.setCardBackgroundColor(ContextCompat.getColor(fragmentActivity, android.R.color.transparent))
                textView.setTextColor(ContextCompat.getColor(fragmentActivity, 2131099721))
                (itemBinding.sizeText as TextView).setTextColor(ContextCompat.getColor(fragmentActivity, R.color.tab_text_dark))
                cardView.requestLayout()
                qualityContainer.addView(itemBinding.root)
            }

            // title is held in a Ref so that ClickDispatcher and the download listeners see the
            // same value.
            sheetBinding.nameText.text = title.element

            // The footer shows used / total storage as formatted sizes, and the progress view gets
            // both as floats before animating. If either storage call throws, the footer and bar
            // keep their layout defaults.
            try {
                val totalStorage = AppUtils.getTotalStorageBytes(requireActivity())
                val usedStorage = AppUtils.getUsedStorageBytes(requireActivity())

                sheetBinding.footerText.text = AppUtils.formatFileSize(usedStorage) + " / " +
                        AppUtils.formatFileSize(totalStorage) + " "
                progressView.max = totalStorage.toFloat()
                progressView.progress = usedStorage.toFloat()
                progressView.progressAnimate()
            } catch (_: Exception) {
            }

            // This listener gets the Ref holders, not their current values, so at tap time it
            // reads whichever URL and quality the cards last set.
            val leftClick = DownloadClickListener(
                alreadyDownloaded ,
                this ,
                bottomDialog ,
                filePath ,
                fragmentActivity ,
                videoList ,
                (selectedVideosUrl as Ref.ObjectRef<Any?>) ,
                (title as Ref.ObjectRef<Any?>) ,
                baseurl ,
                (selectedQuality as Ref.ObjectRef<Any?>)
            )
            val downloadButton = sheetBinding.leftCard
            downloadButton.setOnClickListener(leftClick)

            // The status text's listener receives the fragment, the title holder and the sheet
            // binding.
            val secondClickListener = ClickDispatcher(this, title, sheetBinding, 9)
            sheetBinding.statusText.setOnClickListener(secondClickListener)

            // The show listener is attached before show() so it runs for this display.
            bottomDialog.setOnShowListener(DialogShowListener(sheetBinding, bottomDialog, 4))
            bottomDialog.show()

            // When native ads are enabled, NativeAdManager loads into the sheet's contentLayout
            // and frameContainer using the ad unit ID from resources. Otherwise the ad area is
            // hidden and the shimmer placeholder is hidden and stopped.
            if (AppConfig.showDownloadNativeAd) {
                val nativeAdManager = NativeAdManager(fragmentActivity)
                val nativeContainerDownload = sheetBinding.contentLayout
                val admobNativeContainerDownload = sheetBinding.frameContainer
                val adUnitId = resources.getString(R.string.extract_native_download_dialog)

                nativeAdManager.loadNativeAd(
                    nativeContainerDownload,
                    admobNativeContainerDownload,
                    adUnitId,
                    "YOUR_APPLOVIN_AD_UNIT_ID",
                    "download_dialog",
                    875,
                    EmptyUnitCallback.instance,
                    PairIgnoreCallback.instance
                )
            } else {
                sheetBinding.contentLayout.visibility = View.GONE
                val shimmerLayout = sheetBinding.shimmerContainer
                shimmerLayout.visibility = View.GONE
                shimmerLayout.stopShimmer()
            }

            val optionsLayout = sheetBinding.rightCard
            // With download options enabled, the single download button is hidden and the options
            // panel is shown instead. The panel's leftRow gets a second DownloadClickListener
            // built with the fragment and the alreadyDownloaded flag in swapped argument order, so
            // a different constructor is used.
            if (AppConfig.showDownloadOptions) {
                optionsLayout.visibility = View.VISIBLE
                downloadButton.visibility = View.GONE

                val baseClick = DownloadClickListener(
                    this ,
                    alreadyDownloaded ,
                    bottomDialog ,
                    filePath ,
                    fragmentActivity ,
                    videoList ,
                    (selectedVideosUrl as Ref.ObjectRef<Any?>) ,
                    (title as Ref.ObjectRef<Any?>) ,
                    baseurl ,
                    (selectedQuality as Ref.ObjectRef<Any?>)
                )
                sheetBinding.leftRow.setOnClickListener(baseClick)

                val mainActivity = context as MainActivity
                if (mainActivity != null) {
                    // The top row says "download image" with an image icon when no video URL was
                    // found, and "download video" with a video icon otherwise.
                    if (!hasVideoUrl.element) {
                        sheetBinding.topLabel.text = mainActivity.getString(R.string.extract_download_image)
                        sheetBinding.topIcon.setImageDrawable(ContextCompat.getDrawable(mainActivity, 2131231378))
                    } else {
                        sheetBinding.topLabel.text = mainActivity.getString(R.string.extract_download_video)
                        sheetBinding.topIcon.setImageDrawable(ContextCompat.getDrawable(mainActivity, 2131232392))
                    }
                }

                // Receives hasVideoUrl and firstVideoUrl as live Ref holders, together with the
                // title and base URL.
                val videoToAdsClick = DownloadDialogClickListener(
                    hasVideoUrl ,
                    this ,
                    fragmentActivity,
                    baseurl ,
                    firstVideoUrl,
                    title ,
                    1
                )
                sheetBinding.topRow.setOnClickListener(videoToAdsClick)

                val whatsAppToAdsLoader = SwitchClickListener(
                    12,
                    this,
                    baseurl
                )
                sheetBinding.centerRow.setOnClickListener(whatsAppToAdsLoader)
            } else {
                optionsLayout.visibility = View.GONE
                downloadButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Order matters here. binding must already exist from onCreateView, the database and myAdapter
     * must be set before fetchVimeoVideos runs, and the loading view is shown before the fetch
     * hides it.
     */
    override fun onViewCreated(
        view: View ,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view , savedInstanceState)

        (context as MainActivity).logEvent("downloaded_frag_oncreate")
        (context as MainActivity).logScreenView("DownloadsFragment")

        savevalue = PreferenceStore(requireContext())

        val dbContext = requireContext()
        // The Room database is built only once per process and reused through
        // DownloadDatebase.instance. It uses the application context and allows main-thread
        // queries.
        if (DownloadDatebase.instance == null) {
            DownloadDatebase.instance = Room.databaseBuilder(
                dbContext.applicationContext,
                DownloadDatebase::class.java,
                "VideoDownlaoderDatebase"
            ).allowMainThreadQueries().build()
        }
        database = DownloadDatebase.instance!!
        vimeoApi = CommonVimeoApi.extractVimeoVideoUrls()

        (binding.topEdge as View).visibility = View.GONE
        (binding.rightEdge as View).visibility = View.VISIBLE

        // The list uses a vertical LinearLayoutManager, and the adapter receives this fragment so
        // it can call back into the selection methods.
        val recyclerView = binding.bottomEdge as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        myAdapter = DownloadedFilesAdapter(requireContext() , this)
        (binding.bottomEdge as RecyclerView).setAdapter(myAdapter)

        // Only created and configured here; it is not shown in this method.
        progress = ProgressDialog(requireContext() , R.style.ProgressDialogTheme)
        progress.setTitle(resources.getString(R.string.deleting_watch_later))

        progress.setCancelable(false)
        progress.setCanceledOnTouchOutside(false)

        // Loads the saved download rows. rightEdge stays visible until that load finishes on the
        // main thread.
        fetchVimeoVideos()

        (binding.leftEdge as View).setOnClickListener(
            SortDialogClickListener(
                this,0
            )
        )

        // Two header images load from remote thumbnail URLs with a placeholder,
        // ThumbnailScaleListener (index 0 or 1) and cropping_background as the error image. Four
        // views then get SortDialogClickListener with indexes 0 to 3.
        var requestOptions1 = Glide.with(requireContext())
            .load("https://www.dailymotion.com/thumbnail/video/x8da13x?fields=thumbnail_360_url")
            .thumbnail(0.05f)
            .centerCrop()
        requestOptions1.apply(RequestOptions().placeholder(AppUtils.createPressSpringAnimator())).listener(
            ThumbnailScaleListener(this,0))
            .error(R.drawable.cropping_background).into(binding.topRightTreatment as ImageView)

        var requestOptions2 = Glide.with(requireContext())
            .load("https://www.dailymotion.com/thumbnail/video/x8da09i?fields=thumbnail_360_url")
            .thumbnail(0.05f)
            .centerCrop()
        requestOptions2.apply(RequestOptions().placeholder(AppUtils.createPressSpringAnimator())).listener(
            ThumbnailScaleListener(this,1))
            .error(R.drawable.cropping_background).into(binding.topLeftSize as ImageView)

        (binding.bottomLeftSize as View).setOnClickListener(
            SortDialogClickListener(
                this,1))

        (binding.bottomRightSize as View).setOnClickListener(
            SortDialogClickListener(
                this,2))

        (binding.topLeftTreatment as View).setOnClickListener(
            SortDialogClickListener(
                this,3))

    }


    /**
     * Passing true turns on isSelectable and replaces selectedItems with every download; clearing
     * first keeps items from being added twice. Passing false turns isSelectable off and empties
     * the selection. The list is redrawn in both cases, but the count label is not updated here.
     */
    fun selectAll(z: Boolean) {
        if (!::myAdapter.isInitialized) return

            val selectedItems = myAdapter.selectedItems
            if (z) {
                myAdapter.isSelectable = true
                selectedItems.clear()
                selectedItems.addAll(myAdapter.downloads)
            } else {
                myAdapter.isSelectable = false
                selectedItems.clear()
            }
            myAdapter.notifyDataSetChanged()
    }

    /**
     * Hides the leftEdge text while selecting and shows it again afterwards, and forwards the same
     * flag to DownloadedFragment.showEmptyState. ProgressBar.VISIBLE is View.VISIBLE inherited, so
     * the constant's class does not matter.
     */
    fun setSelectionMode(z: Boolean) {
        if (z) {
            (binding.leftEdge as TextView).visibility = View.INVISIBLE
            if(DownloadedFragment.instance == null){
                DownloadedFragment.instance = DownloadedFragment()
            }
            DownloadedFragment.instance!!.showEmptyState(true)
        } else {
            (binding.leftEdge as TextView).visibility = ProgressBar.VISIBLE
            if(DownloadedFragment.instance == null){
                DownloadedFragment.instance = DownloadedFragment()
            }
            DownloadedFragment.instance!!.showEmptyState(false)
        }
    }

    /**
     * Shows the empty-state layout and leftEdge, and hides the list and the loading indicator. The
     * visibility constants all come from View, whichever subclass names them.
     */
    fun showEmptyState() {
        (binding.bottomLeftTreatment as View).visibility = LinearLayout.VISIBLE
        (binding.bottomEdge as View).visibility = RecyclerView.GONE
        (binding.rightEdge as View).visibility = ProgressBar.GONE
        (binding.leftEdge as View).visibility = TextView.VISIBLE
    }

    /**
     * Sets DownloadedFragment's select-all checkbox without touching this adapter's selection.
     */
    fun setCheckBoxChecked(boolean: Boolean){
        if(DownloadedFragment.instance == null){
            DownloadedFragment.instance = DownloadedFragment()
        }

        (DownloadedFragment.instance!!.binding.actionText as android.widget.CheckBox).isChecked = boolean
    }

    /**
     * Writes the count followed by the localized suffix into DownloadedFragment's title, for
     * example 3 selected items gives "3 " plus downloads_selected_suffix. It does nothing before
     * the adapter exists.
     */
    fun updateSelectedCount() {
        if (::myAdapter.isInitialized) {
            if(DownloadedFragment.instance == null){
                DownloadedFragment.instance = DownloadedFragment()
            }
            DownloadedFragment.instance!!.binding.titleText.setText(myAdapter.selectedItems.size.toString() + " " + DownloadedFragment.instance!!.getString(
                R.string.downloads_selected_suffix))
        }
    }

    /**
     * Reloads every saved row from database.fileDao().getAll() and does nothing if binding is not
     * set. The query runs on Dispatchers.IO. On the main thread the adapter then gets a mutable
     * copy of the rows, the list is redrawn, the loading view is hidden, and an empty result
     * switches to showEmptyState.
     */
    fun fetchVimeoVideos() {
        try {
            if (::binding.isInitialized) {
                (binding.rightEdge as View).visibility = View.VISIBLE

                CoroutineScope(Dispatchers.IO).launch {
                    // Fetch all saved downloads in background
                    val videoLinks = database.fileDao().getAll()

                    withContext(Dispatchers.Main) {
                        // A copy is assigned, so later changes the adapter makes to its list do
                        // not change the list the DAO returned.
                        myAdapter.downloads = videoLinks.toMutableList() // Update UI thread
                        myAdapter.notifyDataSetChanged()
                        (binding.rightEdge as View).visibility = View.GONE
                        if(videoLinks.isEmpty()) {
                            showEmptyState()
                        }
                    }
                }
            }
        }catch (e: Exception) {
        }
    }

    /**
     * Inflates fragment_downloading without a parent and resolves each required view in turn. what
     * always holds the ID just tried, so a failed lookup leaves the missing view's ID there. Some
     * IDs are only checked for presence and are not passed to ShapedCardBinding.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater ,
        viewGroup: ViewGroup? ,
        bundle: Bundle?
    ): View? {
        val rootView = getLayoutInflater().inflate(R.layout.fragment_downloading, null, false)

        var what = R.id.what
        val cardView = rootView.findViewById<MaterialCardView>(what)
        if (cardView != null) {
            what = 2131361881
            val linearLayout = rootView.findViewById<LinearLayout>(what)
            if (linearLayout != null) {
                what = 2131361882
                val textView = rootView.findViewById<TextView>(what)
                if (textView != null) {
                    what = 2131362733
                    if (rootView.findViewById<TextView>(what) != null) {
                        what = 2131362735
                        val progressBar = rootView.findViewById<ProgressBar>(what)
                        if (progressBar != null) {
                            what = 2131362736
                            val recyclerView = rootView.findViewById<RecyclerView>(what)
                            if (recyclerView != null) {
                                what = R.id.fifthText
                                if (rootView.findViewById<TextView>(what) != null) {
                                    what = 2131363270
                                    val imageView = rootView.findViewById<ImageView>(what)
                                    if (imageView != null) {
                                        what = 2131363271
                                        val imageView2 = rootView.findViewById<ImageView>(what)
                                        if (imageView2 != null) {
                                            what = 2131363789
                                            val linearLayout2 =
                                                rootView.findViewById<LinearLayout>(what)
                                            if (linearLayout2 != null) {
                                                what = 2131363870
                                                if (rootView.findViewById<ImageView>(what) != null) {
                                                    what = R.id.card1
                                                    val cardView2 = rootView.findViewById<MaterialCardView>(what)
                                                    if (cardView2 != null) {
                                                        what = R.id.card2
                                                        val cardView3 = rootView.findViewById<MaterialCardView>(what)
                                                        if (cardView3 != null) {
                                                            what = 2131364112
                                                            val textView4 =
                                                                rootView.findViewById<TextView>(what)
                                                            if (textView4 != null) {
                                                                // Runs only when every lookup above succeeded. The
                                                                // arguments follow the ShapedCardBinding constructor
                                                                // order, and the root must be a ConstraintLayout for
                                                                // the cast.
                                                                this.binding =
                                                                    ShapedCardBinding(
                                                                        (rootView as ConstraintLayout),
                                                                        cardView,
                                                                        linearLayout,
                                                                        textView,
                                                                        progressBar,
                                                                        recyclerView,
                                                                        imageView,
                                                                        imageView2,
                                                                        linearLayout2,
                                                                        cardView2,
                                                                        cardView3,
                                                                        textView4
                                                                    )
                                                                return binding.rootView as View
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. what is that view's ID, so the exception names
        // the missing resource.
        val resourceName = rootView.getResources().getResourceName(what)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
