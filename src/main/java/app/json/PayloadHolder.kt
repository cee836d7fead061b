/*
 * Turns a video-extraction result into a bottom sheet for picking a quality, or shows an error
 * toast when extraction failed or returned no URLs. The two-argument constructor puts the activity
 * in primary and the base URL in secondary, and onVideoReady casts them back, so both must be set
 * before the callback fires. Inside onVideoReady, Ref cells hold the current selection (its label,
 * URL and highlighted views), the first video URL and several flags. The same cells are passed to
 * every click listener and IO coroutine it creates, so a change made by one is seen by the others.
 * The sheet gets one card per URL, plus an "Image" card when any URL looks like a video.
 */
package app.json

import app.callbacks.DialogClickListener as PrimaryActionClickListener
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import app.ads.EmptyUnitCallback
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.download.ui.QualityClickListener2
import app.download.ui.DialogShowListener
import com.google.android.material.card.MaterialCardView
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.databinding.ShimmerListBinding
import facebook.VideoCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import app.model.BindingHolder
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.dialog.ProgressDialogHolder as LoadingDialog
import app.dialog.BottomDialog
import app.download.ui.downloadDialogCoroutine
import app.handlers.TiktokHelpDownloadClickListener
import app.handlers.TiktokHelpLoader
import app.handlers.PreviewImageCoroutine
import app.handlers.VideoContentLengthFetchTask
import app.handlers.TiktokQualityClickListener
import app.handlers.ActionClickListener
import app.country.ui.ClickDispatcher
import app.compare.AppUtils
import app.config2.AppConfig
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.R

/**
 * Holds three untyped slots that onVideoReady reads by cast: primary as TiktokHelpActivity, and
 * secondary and extra as String. The secondary constructor fills all three and passes 6 as kind.
 */
class PayloadHolder(@JvmField val kind: Int) : VideoCallback {
    /**
     * Must be a TiktokHelpActivity by the time onVideoReady runs, because every path starts by
     * casting it; null or any other type makes that cast throw.
     */
    @JvmField
    var primary: Any?=null
    /**
     * Cast to String only when URLs were found. It is then passed as baseUrl to the dialog
     * coroutine, the loaders and most click listeners.
     */
    @JvmField
    var secondary: Any?=null
    /**
     * Cast to String as backupLink, which is only logged; the secondary constructor sets it to an
     * empty string.
     */
    @JvmField
    var extra: Any?=null


    /**
     * The sheet is built only when videoLinkFounded is true and video_urls is non-empty. The other
     * two cases run the same dismiss-and-toast path. Views are built and changed directly here,
     * while the size, preview and loader work is launched on Dispatchers.IO.
     */
    override fun onVideoReady(
        videList: VideoApiData,
        errorMessage: String,
        videoLinkFounded: Boolean) {
        Log.i("TiktokExtractor", "videoLinkFounded: ${videoLinkFounded}")

        val activity = primary as TiktokHelpActivity
        if (videoLinkFounded){
            if (videList.video_urls.isEmpty().not()) {

                val baseUrl = secondary as String
                val backupLink = extra as String

                Log.i("downlaodData", "DownloadDialog: $videList , $baseUrl  , $backupLink")

                // Passed to downloadDialogCoroutine on an IO thread. The loop reads its value once
                // per card, at the moment that card is built, to choose between a TiktokHelpLoader
                // and a plain quality click listener.
                val isReadyDownloaded = Ref.BooleanRef()
                val isiterableStart = Ref.BooleanRef()

                // Starts empty and is shared with the loaders and both download listeners, so a
                // file name set by one is visible to the others.
                val pendingFileName = Ref.ObjectRef<String>()
                pendingFileName.element = ""
                val isVideoAvialable = Ref.BooleanRef()

                // Starts empty and receives the URL of the first card whose URL looks like a
                // video. The top-row listener in the download-all section reads it.
                val imgVideoExtension = Ref.ObjectRef<String>()
                imgVideoExtension.element = ""

                // Launched without being awaited, so the dialog below is built while this
                // coroutine runs.
                CoroutineScope(Dispatchers.IO).launch { downloadDialogCoroutine(isReadyDownloaded, activity, baseUrl, videList) }

                activity.logEvent("video_quality_sheet_display")
                // Shared with the download, cancel and top-row listeners, which all read the title
                // from this one cell.
                val titleOrignal = Ref.ObjectRef<String>()
                titleOrignal.element = videList.title

                val dialogBinding = ShimmerListBinding.inflate(LayoutInflater.from(activity))
                val progressView = dialogBinding.progressView
                val bottomSheetDialog = BottomDialog(activity, R.style.BottomSheetUpdateDialogTheme)

                bottomSheetDialog.setContentView(dialogBinding.root)

                // tempVideoName holds the selected card's label and isVideoNameChanged holds its
                // URL. Both start with the first card's values and are handed to every card
                // listener, so each new selection replaces them.
                val tempVideoName = Ref.ObjectRef<String>()
                tempVideoName.element = ""
                val isVideoNameChanged = Ref.ObjectRef<String>()
                isVideoNameChanged.element = ""

                // Point at the views of the card that is currently highlighted. They start at the
                // first card so a listener can restyle the old card when another one is picked.
                val animImageView = Ref.ObjectRef<MaterialCardView?>()
                val animbannerImageMetaData = Ref.ObjectRef<TextView?>()
                val animTextView = Ref.ObjectRef<TextView?>()
                val pinMenuImageView = dialogBinding.avatarImage

                // without an image url, the thumbnail is loaded from the first video url
                if (videList.video_image_url == ""){

                    // The Cookie header from the extraction result is attached, so the request for
                    // the first video URL carries it.
                    val headersMap = LazyHeaders.Builder()
                    headersMap.addHeader("Cookie", videList.cookie)
                    val firstvideoUlr = GlideUrl(videList.video_urls[0].url, headersMap.build())
                    // sizeMultiplier scales the 200x200 override, so the image is decoded at about
                    // 10x10 pixels. centerCrop then fills the avatar. If loading fails, a fallback
                    // is chosen from the first URL's extension.
                    Glide.with(activity).load(firstvideoUlr)
                        .override(200, 200)
                        .sizeMultiplier(0.05f)
                        .placeholder(AppUtils.thumbnailPlaceholder())
                        .error(AppUtils.fallbackForExtension(videList.video_urls.first().ext))
                        .centerCrop()
                        .into(pinMenuImageView)
                }else{
                    Glide.with(activity).load(videList.video_image_url)
                        .override(200, 200)
                        .sizeMultiplier(0.05f)
                        .placeholder(AppUtils.thumbnailPlaceholder())
                        .error(AppUtils.fallbackForExtension(videList.video_urls.first().ext))
                        .centerCrop()
                        .into(pinMenuImageView)
                }

                // Cards are appended to rightRow in the same order as video_urls, so the first
                // card on screen is the first URL.
                val layoutView = dialogBinding.rightRow
                var videoIndex = 0

                for (videoUrl in videList.video_urls){
                    val layoutv2 = BindingHolder.inflateCard(activity.layoutInflater)

                    // Label rules: tiktok extractors show quality unchanged. A resolution
                    // containing "---" shows quality with "---" removed. "sd" or "hd" becomes "SD
                    // Video" or "HD Video". Other resolutions keep their first four characters,
                    // cut before any "x", trimmed, plus "P", so "1080x1920" shows "1080P" and
                    // "720x1280" shows "720P". Resolutions shorter than four characters are shown
                    // unchanged.
                    val checkTiktokOrNot = videList.extractor.contains("tiktok", true)
                    // Extractor names are matched ignoring case, so "TikTok" also takes the first
                    // branch.
                    val isResolhd = layoutv2.qualityText as TextView
                    if (checkTiktokOrNot){
                        isResolhd.text = videoUrl.quality
                    }else if (videoUrl.resolution.contains("---", false)){
                        isResolhd.text = videoUrl.quality.replace("---", "", false)
                    }else if (
                        videoUrl.resolution.equals("sd", true)
                        || videoUrl.resolution.equals("HD", true))
                    {
                        // The resolution is upper-cased with the default locale, so "sd" gives "SD
                        // Video".
                        isResolhd.text = "${videoUrl.resolution.uppercase(Locale.getDefault())} Video"
                    }else{

                        val resVal = videoUrl.resolution
                        if (resVal.length >= 4){
                            // Only the first four characters are examined. "4K UHD" gives "4K U"
                            // with no "x", which becomes "4K UP", and " 480x854" becomes "480P"
                            // after trimming.
                            var q = resVal.substring(0, 4).substringBefore("x")
                            q = q.trim()
                            q = "$q" + "P"
                            isResolhd.text = q
                        }else{
                            isResolhd.text =resVal}

                    }
                    Log.i("islareadyDownloaded", "DownloadDialog: ${isReadyDownloaded.element} ")

                    val cardTextview = layoutv2.sizeText as TextView
                    val linearLayout = layoutv2.qualityCard as MaterialCardView

                    // The first card starts selected. Its label, URL and views seed the shared
                    // selection cells, and only this card gets the selected background colour.
                    if (videoIndex == 0){
                        tempVideoName.element = isResolhd.text.toString()
                        isVideoNameChanged.element = videoUrl.url
                        animImageView.element = linearLayout
                        animbannerImageMetaData.element = isResolhd
                        animTextView.element = cardTextview
                        linearLayout.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.quality_card_selected))
                        isResolhd.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_dark))
                        cardTextview.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_dark))
                    }else{
                        // All later cards start with a transparent background. Text colour is the
                        // same for every card, so only the background marks the selection.
                        linearLayout.setCardBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
                        isResolhd.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_dark))
                        cardTextview.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_dark))
                    }
                    linearLayout.requestLayout()
                    layoutView.addView(layoutv2.root)

                    val ioDispatcher = Dispatchers.IO
                    // Each card's size is fetched in its own coroutine, which receives that card's
                    // own binding.
                    CoroutineScope(ioDispatcher).launch { VideoContentLengthFetchTask(videoUrl, videList, layoutv2).run() }

                    if (isReadyDownloaded.element){
                        val isItemChecked = Ref.BooleanRef()
                        val stopButtonUrl = Ref.ObjectRef<String>()
                        stopButtonUrl.element = ""
                        // videoIndex is copied into a val so the coroutine gets this card's index
                        // and not the value after later increments.
                        val cardIndex = videoIndex
                        CoroutineScope(ioDispatcher).launch {
                            TiktokHelpLoader(
                                activity, layoutv2, baseUrl, isItemChecked, pendingFileName, stopButtonUrl,
                                videList, cardIndex, isiterableStart, tempVideoName, isVideoNameChanged, videoUrl,
                                animImageView, animbannerImageMetaData, animTextView
                            ).load()
                        }
                    }
                    else{

                        // Without a loader, tapping the card hands the shared selection cells to
                        // TiktokQualityClickListener, so the listener can move the highlight to
                        // this card.
                        linearLayout.setOnClickListener(
                            TiktokQualityClickListener(
                                tempVideoName, layoutv2, isVideoNameChanged, videoUrl, animImageView,
                                animbannerImageMetaData, animTextView, activity, 0))
                    }

                    // A URL containing ".jpg", ".png" or "-jpg" in any letter case counts as an
                    // image, and anything else counts as a video. For example, ".../a.JPG" is an
                    // image.
                    if (
                        videoUrl.url.contains(".jpg", true).not()
                        && videoUrl.url.contains(".png", true).not()
                        && videoUrl.url.contains("-jpg", true).not()){

                        Log.i("videocheck", "downloadDialog:  this is video ${videoUrl}")
                        isResolhd.setCompoundDrawablesWithIntrinsicBounds(2131232383,0,0,0)

                        // One video URL is enough to set this flag. It controls the extra Image
                        // card and the wording of the download-all label.
                        isVideoAvialable.element = true


                        // Filled only while the cell is still empty, so it keeps the first video
                        // URL and ignores later ones.
                        if (imgVideoExtension.element?.isEmpty() == true){
                            imgVideoExtension.element = videoUrl.url
                        }
                    }
                    else{
                        Log.i("videocheck", "downloadDialog:  this is image ${videoUrl}")
                        isResolhd.setCompoundDrawablesWithIntrinsicBounds(2131231656,0,0,0)
                    }
                    videoIndex+=1
                }

                // The extra card is added only when at least one URL looked like a video, and it
                // always goes last in rightRow.
                if (isVideoAvialable.element){
                    val imagePreviewUrl = Ref.ObjectRef<String>()
                    // The preview uses video_image_url when it is non-empty, and otherwise falls
                    // back to the first URL in the list.
                    imagePreviewUrl.element = if (videList.video_image_url != ""){ videList.video_image_url } else videList.video_urls.first().url

                    val imgVideoExtensionLayout = BindingHolder.inflateCard(activity.layoutInflater)
                    (imgVideoExtensionLayout.qualityText as TextView).text = "Image"
                    CoroutineScope(Dispatchers.IO).launch { PreviewImageCoroutine(imagePreviewUrl, videList, imgVideoExtensionLayout)() }
                    (imgVideoExtensionLayout.qualityText as TextView).setCompoundDrawablesWithIntrinsicBounds(2131231656,0,0,0)


                    // The listener takes Any?-typed cells, so the String and view cells are cast.
                    // Because of generic erasure these casts are not checked at runtime, and the
                    // same cell objects are shared.
                    @Suppress("UNCHECKED_CAST") val imagePreview = QualityClickListener2(
                        tempVideoName as Ref.ObjectRef<Any?>,
                        imgVideoExtensionLayout,
                        isVideoNameChanged as Ref.ObjectRef<Any?>,
                        imagePreviewUrl as Ref.ObjectRef<Any?>,
                        animImageView as Ref.ObjectRef<Any?>,
                        animbannerImageMetaData as Ref.ObjectRef<Any?>,
                        animTextView as Ref.ObjectRef<Any?>,
                        activity,
                        7
                    )
                    val imageCard = imgVideoExtensionLayout.qualityCard as MaterialCardView
                    imageCard.setOnClickListener(
                        imagePreview
                    )
                    // Styled like a card that is not selected, so the first quality card stays the
                    // only highlighted one.
                    imageCard.setCardBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
                    (imgVideoExtensionLayout.qualityText as TextView).setTextColor(ContextCompat.getColor(activity, R.color.tab_text_dark))
                    (imgVideoExtensionLayout.sizeText as TextView).setTextColor(ContextCompat.getColor(activity, R.color.tab_text_dark))

                    imageCard.requestLayout()
                    layoutView.addView(imgVideoExtensionLayout.root)
                }


                // The title is shown from the shared cell, so it shows the title as it was set
                // before the listeners could change it.
                dialogBinding.nameText.text = titleOrignal.element as CharSequence?


                try {
                    // The total goes to max and the used amount goes to progress, so the bar fills
                    // to used divided by total. For example, 16 used of 64 fills a quarter. The
                    // footer shows formatted used, a slash, then formatted total.
                    val downloadedFileSize = AppUtils.totalStorage(activity)
                    val downloadFileSize = AppUtils.usedStorage(activity)

                    dialogBinding.footerText.text = AppUtils.formatSize(downloadFileSize) + " / " + AppUtils.formatSize(downloadedFileSize) + " "


                    progressView.max = downloadedFileSize.toFloat()
                    progressView.progress = downloadFileSize.toFloat()
                    progressView.progressAnimate()
                } catch (e: Exception) {
                    // storage figures are optional; the dialog works without them
                }

                // leftCard is the single download button. It is hidden again below when
                // download-all is enabled.
                val card_down = dialogBinding.leftCard
                card_down.setOnClickListener(
                    TiktokHelpDownloadClickListener(
                        isiterableStart,
                        pendingFileName,
                        activity,
                        bottomSheetDialog,
                        baseUrl,
                        isVideoNameChanged,
                        tempVideoName,
                        videList,
                        titleOrignal
                    )
                )

                // statusText acts as the cancel control. Its dispatcher gets the title cell and
                // the whole binding.
                val card_cancel = dialogBinding.statusText
                card_cancel.setOnClickListener(
                    ClickDispatcher(activity, titleOrignal, dialogBinding, 21)

                )


                // The show listener is registered before show() so that it runs for this showing.
                bottomSheetDialog.setOnShowListener(DialogShowListener(dialogBinding, bottomSheetDialog, 9))
                bottomSheetDialog.show()
                // When the native ad is off, the ad container and shimmer are hidden and the
                // shimmer animation is stopped, so no placeholder is left on screen.
                if (AppConfig.showDownloadDialogNative) {
                    val adGeckoAdsLoader = NativeAdManager(activity)
                    val view = dialogBinding.contentLayout
                    val gnaAdSmallLayout = dialogBinding.frameContainer
                    val helpCentreUniqueAd = activity.resources.getString(R.string.extract_native_download_dialog)
                    adGeckoAdsLoader.loadNativeAd(
                        view,
                        gnaAdSmallLayout,
                        helpCentreUniqueAd,
                        "YOUR_AD_UNIT_ID",
                        "download_dialog",
                        875,
                        EmptyUnitCallback.instance,
                        PairIgnoreCallback.instance
                    )
                } else {
                    val shimmerFrame = dialogBinding.shimmerContainer
                    dialogBinding.contentLayout.visibility = View.GONE
                    shimmerFrame.visibility = View.GONE
                    shimmerFrame.stopShimmer()
                }


                // Download-all mode swaps the visible buttons: rightCard is shown and the single
                // leftCard is hidden. The else branch does the reverse.
                if (AppConfig.showDownloadAll){


                    dialogBinding.rightCard.visibility = View.VISIBLE
                    card_down.visibility = View.GONE


                    // This listener is built with the activity as its first argument, which is a
                    // different constructor from the leftCard listener, but it uses the same
                    // shared cells, dialog and base URL.
                    val start_iterator = dialogBinding.leftRow
                    val icVidImage = dialogBinding.topIcon
                    val txtVid = dialogBinding.topLabel
                    start_iterator.setOnClickListener(
                        TiktokHelpDownloadClickListener(
                            activity,
                            isiterableStart,
                            pendingFileName,
                            bottomSheetDialog,
                            baseUrl,
                            isVideoNameChanged,
                            tempVideoName,
                            videList,
                            titleOrignal
                        )
                    )


                    // The label and icon follow isVideoAvialable. If no URL looked like a video,
                    // the row offers to download the images.
                    if (isVideoAvialable.element){
                        txtVid.text = activity.getString(R.string.extract_download_video)
                        icVidImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.extract_ic_download_video))
                    }else{
                        txtVid.text = activity.getString(R.string.extract_download_image)
                        icVidImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.extract_ic_download_all))
                    }



                    // Receives the video flag and the first video URL, both settled by the loop
                    // above before this listener is created.
                    dialogBinding.topRow.setOnClickListener(
                        PrimaryActionClickListener(
                            isVideoAvialable,
                            activity,
                            baseUrl,
                            imgVideoExtension,
                            titleOrignal,
                            15
                        )
                    )

                    // Gets only the activity and the base URL, and none of the shared selection
                    // cells.
                    dialogBinding.centerRow.setOnClickListener(
                        ActionClickListener(
                            2,
                            activity,
                            baseUrl
                        )
                    )
                }else{
                    dialogBinding.rightCard.visibility = View.GONE
                    card_down.visibility = View.VISIBLE
                }

            }else{
                // The empty-list case and the not-found case both clear the shared loading flag,
                // dismiss its dialog and ignore any exception from doing so, then show a short
                // toast.
                try {
                    LoadingDialog.isShowing = false
                    LoadingDialog.dialog?.dismiss()
                }catch (e:Exception){

                }
                Toast.makeText(
                    activity, activity.resources.getString(R.string.went_wrong_browser), Toast.LENGTH_SHORT
                ).show()
            }
        }else{
            try {
                LoadingDialog.isShowing = false
                LoadingDialog.dialog?.dismiss()
            }catch (e:Exception){

            }
            Toast.makeText(
                activity, activity.resources.getString(R.string.went_wrong_browser), Toast.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * Takes the activity and base URL, stores an empty string as extra, and passes 6 as kind.
     * These are the values onVideoReady casts back later.
     */
    constructor(context: TiktokHelpActivity, baseUrl: String) : this(6) {
        primary = context
        secondary = baseUrl
        extra = ""
    }
}
