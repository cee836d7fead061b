package app.json

import actions.PrimaryActionClickListener
import ads.AdGeckoAdsLoader
import ads.DownloadDialogAdImpressionListener
import ads.DownloadDialogAdListener
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.database.sqlite.SQLiteDatabase
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import clicks.ImageCardClickListener
import clicks.SheetShowListener
import com.google.android.material.card.MaterialCardView
import com.liulishuo.filedownloader.message.MessageSnapshot
import androidx.core.content.ContextCompat as ContextResources
import coroutines.CoroutineLaunchers
import coroutines.DispatcherProvider
import databinding.DownloadDialogBinding
import datasource.DataStreamReader
import dbcallbacks.CreateCallback
import dbcallbacks.UpgradeCallback
import dbsession.DatabaseLock
import dbsession.DatabaseOpenHelper
import dbsession.DatabaseSession
import downloadlog.DownloadLog
import downloadmessage.DownloadMessenger
import downloadstatus.DownloadStatusUtil
import drawables.CompatDrawables
import extraction.VideoExtractionCallback
import extractor.DefaultInput
import extractor.ExtractorFactory
import extractor.MediaExtractor
import extractor.OutputSink
import fonts.FontResources
import imageloading.HeaderUrl
import imageloading.HeadersBuilder
import indicator.ShapeDrawer
import indicatorparams.CircleItemSize
import app.indicator.IndicatorParams
import indicatorshape.ItemSize
import itembinding.QualityItemBinding
import java.io.EOFException
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import kotlin.jvm.internal.Ref
import mediaerrors.UnrecognizedStreamException
import mediautil.Checks
import app.dialog.ProgressDialogHolder as LoadingDialog
import sheets.SheetDialog
import storage.DatabaseRegistry
import tiktokhelp.CheckDownloadedTask
import tiktokhelp.DownloadClickListener
import tiktokhelp.ExistingDownloadTask
import tiktokhelp.ImagePreviewTask
import tiktokhelp.QualityCardTask
import tiktokhelp.QualityClickListener
import tiktokhelp.ThumbnailClickListener
import titleclicks.EditTitleClickListener
import utils.AppUtil
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import widget.DrawableManager
import widget.FontCallbackHelper

/**
 * Holds three untyped slots whose meaning depends on kind. Each constructor sets kind and fills
 * the slots, and each method casts the slots to the types its kind stores. Calling a method meant
 * for another kind throws ClassCastException.
 */
class PayloadHolder(@JvmField val kind: Int) : ShapeDrawer, VideoExtractionCallback {
    @JvmField
    var primary: Any?=null
    @JvmField
    var secondary: Any?=null
    @JvmField
    var extra: Any?=null
    companion object {
        @JvmField
        var sInstance: PayloadHolder? = null

        @JvmStatic
        fun obtainStyled(
            context: Context,
            attrs: AttributeSet?,
            styleable: IntArray,
            defStyleAttr: Int,
            defStyleRes: Int
        ): PayloadHolder {
            // The TypedArray goes to the returned holder, and callers must call recycleAttributes
            // once they have read all attributes.
            val a = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes)
            return PayloadHolder(context, a)
        }
    }


    override fun onVideoReady(
        videList: VideoApiData,
        errorMessage: String,
        videoLinkFounded: Boolean) {
        Log.i("TiktokExtractor", "videoLinkFounded: ${videoLinkFounded}")

        // This expects the kind 6 layout: the activity in primary, the base URL in secondary and a
        // String in extra. Any other kind fails on these casts.
        val activity = primary as TiktokHelpActivity
        if (videoLinkFounded){
            // Because the list is non-empty past this check, video_urls[0] and first() below
            // cannot throw.
            if (videList.video_urls.isEmpty().not()) {

                val baseUrl = secondary as String
                val backupLink = extra as String

                Log.i("downlaodData", "DownloadDialog: $videList , $baseUrl  , $backupLink")

                // The Ref holders let the background tasks and click listeners created below share
                // and update the same values.
                val isReadyDownloaded = Ref.BooleanRef()
                val isiterableStart = Ref.BooleanRef()

                val pendingFileName = Ref.ObjectRef<Any>()
                pendingFileName.element = ""
                val isVideoAvialable = Ref.BooleanRef()

                val imgVideoExtension = Ref.ObjectRef<Any>()
                imgVideoExtension.element = ""

                // This runs on the IO dispatcher and writes isReadyDownloaded when it completes.
                CoroutineLaunchers.launch(
                    CoroutineLaunchers.scopeOf(DispatcherProvider.io),
                    null,
                    null,
                    CheckDownloadedTask(isReadyDownloaded, activity, baseUrl, null),
                    3
                )

                activity.logEvent("video_quality_sheet_display")
                val titleOrignal = Ref.ObjectRef<Any>()
                titleOrignal.element = videList.title

                val dialogBinding = DownloadDialogBinding.inflate(LayoutInflater.from(activity))
                val progressView = dialogBinding.storageProgress
                val bottomSheetDialog = SheetDialog(activity, 2132083032)

                bottomSheetDialog.setContentView(dialogBinding.root)

                val tempVideoName = Ref.ObjectRef<Any>()
                tempVideoName.element = ""
                val isVideoNameChanged = Ref.ObjectRef<Any>()
                isVideoNameChanged.element = ""

                val animImageView = Ref.ObjectRef<Any>()
                val animbannerImageMetaData = Ref.ObjectRef<Any>()
                val animTextView = Ref.ObjectRef<Any>()
                val pinMenuImageView = dialogBinding.thumbnailImage

                // without an image url, the thumbnail is loaded from the first video url
                if (videList.video_image_url == ""){

                    // The first video URL is requested with the item's cookie as a header, so
                    // sources that need the cookie still return a thumbnail.
                    val headersMap = HeadersBuilder()
                    headersMap.setCookie(videList.cookie)
                    val firstvideoUlr = HeaderUrl(videList.video_urls[0].url, headersMap.build())
                    com.bumptech.glide.b_2.b(activity).e(activity).k(firstvideoUlr)
                        .l(200, 200)
                        .P(0.05f)
                        .n(AppUtil.crossFadeTransition())
                        .g(AppUtil.getVideoAspectRatio(videList.video_urls.first().ext))
                        .b()
                        .J(pinMenuImageView)
                }else{
                    com.bumptech.glide.b_2.b(activity).e(activity).m(videList.video_image_url)
                        .l(200, 200)
                        .P(0.05f)
                        .n(AppUtil.crossFadeTransition())
                        .g(AppUtil.getVideoAspectRatio(videList.video_urls.first().ext))
                        .b()
                        .J(pinMenuImageView)
                }

                val layoutView = dialogBinding.qualityContainer
                var videoIndex = 0

                // Each URL gets its own quality card, added to the container in list order.
                for (videoUrl in videList.video_urls){
                    val layoutv2 = QualityItemBinding.inflate(activity.layoutInflater)

                    // Label rules: tiktok extractors show quality unchanged. A resolution
                    // containing "---" shows quality with "---" removed. "sd" or "hd" becomes "SD
                    // Video" or "HD Video". Other resolutions keep their first four characters,
                    // trimmed, plus "P", so "1080x1920" shows "1080P". Resolutions shorter than
                    // four characters are shown unchanged.
                    val checkTiktokOrNot = videList.extractor.contains("tiktok", true)
                    val isResolhd = layoutv2.qualityText as TextView
                    if (checkTiktokOrNot){
                        isResolhd.text = videoUrl.quality
                    }else if (videoUrl.resolution.contains("---", false)){
                        isResolhd.text = videoUrl.quality.replace("---", "", false)
                    }else if (
                        videoUrl.resolution.equals("sd", true)
                        || videoUrl.resolution.equals("HD", true))
                    {
                        isResolhd.text = "${videoUrl.resolution.uppercase(Locale.getDefault())} Video"
                    }else{

                        val resVal = videoUrl.resolution
                        if (resVal.length >= 4){
                            var q = resVal.substring(0, 4)
                            q = q.trim()
                            q = "$q" + "P"
                            isResolhd.text = q
                        }else{
                            isResolhd.text =resVal}

                    }
                    Log.i("islareadyDownloaded", "DownloadDialog: ${isReadyDownloaded.element} ")

                    val cardTextview = layoutv2.sizeText as TextView
                    val linearLayout = layoutv2.qualityCard as MaterialCardView

                    // The first card starts selected. Its label and URL seed tempVideoName and
                    // isVideoNameChanged, and its views go into the anim refs that the click
                    // listeners receive. Only this card gets the highlighted background.
                    if (videoIndex == 0){
                        tempVideoName.element = isResolhd.text.toString()
                        isVideoNameChanged.element = videoUrl.url
                        animImageView.element = linearLayout
                        animbannerImageMetaData.element = isResolhd
                        animTextView.element = cardTextview
                        linearLayout.setCardBackgroundColor(ContextResources.getColor(activity, 2131099693))
                        isResolhd.setTextColor(ContextResources.getColor(activity, 2131099721))
                        cardTextview.setTextColor(ContextResources.getColor(activity, 2131099721))
                    }else{
                        linearLayout.setCardBackgroundColor(ContextResources.getColor(activity, android.R.color.transparent))
                        isResolhd.setTextColor(ContextResources.getColor(activity, 2131099721))
                        cardTextview.setTextColor(ContextResources.getColor(activity, 2131099721))
                    }
                    linearLayout.requestLayout()
                    layoutView.addView(layoutv2.root as MaterialCardView)

                    // The task gets this card's binding and fills it from the IO dispatcher.
                    val ioDispatcher = DispatcherProvider.io
                    CoroutineLaunchers.launch(
                        CoroutineLaunchers.scopeOf(ioDispatcher),
                        null,
                        null,
                        QualityCardTask(videoUrl, videList, layoutv2, null),
                        3
                    )

                    // A card gets either the existing-download task or a click listener, never
                    // both.
                    if (isReadyDownloaded.element){
                        val isItemChecked = Ref.BooleanRef()
                        val stopButtonUrl = Ref.ObjectRef<Any>()
                        stopButtonUrl.element = ""
                        CoroutineLaunchers.launch(
                            CoroutineLaunchers.scopeOf(ioDispatcher),
                            null,
                            null,
                            ExistingDownloadTask(
                                activity, layoutv2, baseUrl, isItemChecked, pendingFileName, stopButtonUrl,
                                videList, videoIndex, isiterableStart, tempVideoName, isVideoNameChanged, videoUrl,
                                animImageView, animbannerImageMetaData, animTextView, null
                            ),
                            3
                        )
                    }
                    else{

                        linearLayout.setOnClickListener(
                            QualityClickListener(
                                tempVideoName, layoutv2, isVideoNameChanged, videoUrl, animImageView,
                                animbannerImageMetaData, animTextView, activity, 0))
                    }

                    // A URL containing ".jpg", ".png" or "-jpg" in any case counts as an image,
                    // and every other URL counts as a video.
                    if (
                        videoUrl.url.contains(".jpg", true).not()
                        && videoUrl.url.contains(".png", true).not()
                        && videoUrl.url.contains("-jpg", true).not()){

                        Log.i("videocheck", "downloadDialog:  this is video ${videoUrl}")
                        isResolhd.setCompoundDrawablesWithIntrinsicBounds(2131232383,0,0,0)

                        isVideoAvialable.element = true


                        // Only the first video URL is kept, because later ones find the value
                        // already set.
                        if (imgVideoExtension.element?.toString()?.isEmpty() == true){
                            imgVideoExtension.element = videoUrl.url
                        }
                    }
                    else{
                        Log.i("videocheck", "downloadDialog:  this is image ${videoUrl}")
                        isResolhd.setCompoundDrawablesWithIntrinsicBounds(2131231656,0,0,0)
                    }
                    videoIndex+=1
                }

                // If any video exists, an extra "Image" card is appended after all quality cards.
                // Its URL is video_image_url, or the first URL when that is empty.
                if (isVideoAvialable.element){
                    val imagePreviewUrl = Ref.ObjectRef<Any>()
                    imagePreviewUrl.element = if (videList.video_image_url != ""){ videList.video_image_url } else videList.video_urls.first().url.toString()

                    val imgVideoExtensionLayout = QualityItemBinding.inflate(activity.layoutInflater)
                    (imgVideoExtensionLayout.qualityText as TextView).text = "Image"
                    CoroutineLaunchers.launch(
                        CoroutineLaunchers.scopeOf(DispatcherProvider.io),
                        null,
                        null,
                        ImagePreviewTask(imagePreviewUrl, videList, imgVideoExtensionLayout, null),
                        3
                    )
                    (imgVideoExtensionLayout.qualityText as TextView).setCompoundDrawablesWithIntrinsicBounds(2131231656,0,0,0)


                    val imagePreview = ImageCardClickListener(
                        tempVideoName,
                        imgVideoExtensionLayout,
                        isVideoNameChanged,
                        imagePreviewUrl,
                        animImageView,
                        animbannerImageMetaData,
                        animTextView,
                        activity,
                        7
                    )
                    val imageCard = imgVideoExtensionLayout.qualityCard as MaterialCardView
                    imageCard.setOnClickListener(
                        imagePreview
                    )
                    imageCard.setCardBackgroundColor(ContextResources.getColor(activity, android.R.color.transparent))
                    (imgVideoExtensionLayout.qualityText as TextView).setTextColor(ContextResources.getColor(activity, 2131099721))
                    (imgVideoExtensionLayout.sizeText as TextView).setTextColor(ContextResources.getColor(activity, 2131099721))

                    imageCard.requestLayout()
                    layoutView.addView(imgVideoExtensionLayout.root as MaterialCardView)
                }


                dialogBinding.titleText.text = titleOrignal.element as CharSequence?


                try {
                    // The text shows progress over total, and the bar uses the same two values. On
                    // an exception, the text and bar keep whatever the layout gave them.
                    val downloadedFileSize = AppUtil.getDownloadTotalSize(activity)
                    val downloadFileSize = AppUtil.getDownloadFileProgress(activity)

                    dialogBinding.storageSizeText.text = AppUtil.convertLongToSize(downloadFileSize.toLong()) + " / " + AppUtil.convertLongToSize(downloadedFileSize.toLong()) + " "


                    progressView.max = downloadedFileSize.toLong().toFloat()
                    progressView.progress = downloadFileSize.toLong().toFloat()
                    progressView.e()
                } catch (e: Exception) {
                    // storage figures are optional; the dialog works without them
                }

                val card_down = dialogBinding.downloadButton
                card_down.setOnClickListener(
                    DownloadClickListener(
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

                val card_cancel = dialogBinding.cancelButton
                card_cancel.setOnClickListener(
                    EditTitleClickListener(activity, titleOrignal, dialogBinding, 21)

                )


                bottomSheetDialog.setOnShowListener(SheetShowListener(dialogBinding, bottomSheetDialog, 9))
                bottomSheetDialog.show()
                // Either a native ad is loaded into the dialog's ad containers, or the ad
                // container and its shimmer are hidden.
                if (AppUtil.isAdGeckoEnable) {
                    val adGeckoAdsLoader = AdGeckoAdsLoader(activity)
                    val view = dialogBinding.nativeContainerDownload
                    val gnaAdSmallLayout = dialogBinding.admobNativeContainerDownload
                    val helpCentreUniqueAd = activity.resources.getString(2132017511)
                    adGeckoAdsLoader.loadNativeAd(
                        view,
                        gnaAdSmallLayout,
                        helpCentreUniqueAd,
                        "YOUR_AD_UNIT_ID",
                        "download_dialog",
                        875,
                        DownloadDialogAdListener.INSTANCE,
                        DownloadDialogAdImpressionListener.INSTANCE
                    )
                } else {
                    val shimmerFrame = dialogBinding.nativeShimmer
                    dialogBinding.nativeContainerDownload.visibility = View.GONE
                    shimmerFrame.visibility = View.GONE
                    shimmerFrame.b()
                }


                // With this flag set, the single download button is hidden. A row with start,
                // action and thumbnail buttons replaces it.
                if (AppUtil.isDownloadButtonUiChange){


                    dialogBinding.actionButtonsLayout.visibility = View.VISIBLE
                    card_down.visibility = View.GONE


                    val start_iterator = dialogBinding.startDownloadButton
                    val icVidImage = dialogBinding.actionIcon
                    val txtVid = dialogBinding.actionText
                    start_iterator.setOnClickListener(
                        DownloadClickListener(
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


                    // The action button's label and icon depend on whether any URL was classed as
                    // video.
                    if (isVideoAvialable.element){
                        txtVid.text = activity.getString(2132018428)
                        icVidImage.setImageDrawable(ContextResources.getDrawable(activity, 2131232392))
                    }else{
                        txtVid.text = activity.getString(2132017470)
                        icVidImage.setImageDrawable(ContextResources.getDrawable(activity, 2131231378))
                    }



                    dialogBinding.actionButton.setOnClickListener(
                        PrimaryActionClickListener(
                            isVideoAvialable,
                            activity,
                            baseUrl,
                            imgVideoExtension,
                            titleOrignal,
                            15
                        )
                    )

                    dialogBinding.thumbnailButton.setOnClickListener(
                        ThumbnailClickListener(
                            2,
                            activity,
                            baseUrl
                        )
                    )
                }else{
                    dialogBinding.actionButtonsLayout.visibility = View.GONE
                    card_down.visibility = View.VISIBLE
                }

            }else{
                // This path and the one below both close the loading dialog and show the same
                // toast. Exceptions from dismissing are ignored so the toast still appears.
                try {
                    LoadingDialog.isShowing = false
                    LoadingDialog.dialog?.dismiss()
                }catch (e:Exception){

                }
                Toast.makeText(
                    activity, activity.resources.getString(2132018201), Toast.LENGTH_SHORT
                ).show()
            }
        }else{
            try {
                LoadingDialog.isShowing = false
                LoadingDialog.dialog?.dismiss()
            }catch (e:Exception){

            }
            Toast.makeText(
                activity, activity.resources.getString(2132018201), Toast.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * This is kind 1 (Paint in secondary, RectF in extra). The rect is reused on every call to
     * avoid allocating while drawing.
     */
    override fun drawItem(canvas: Canvas, x: Float, y: Float, itemSize: ItemSize, color: Int, radius: Float, position: Int) {
        val circleSize = itemSize as CircleItemSize
        val p = secondary as Paint
        val r = extra as RectF
        p.color = color
        val itemRadius = circleSize.radius
        // The circle is centred on (x, y). For example, x=10, y=20 and radius 4 give a rect from
        // (6,16) to (14,24).
        r.left = x - itemRadius
        r.top = y - itemRadius
        r.right = x + itemRadius
        r.bottom = y + itemRadius
        canvas.drawCircle(r.centerX(), r.centerY(), circleSize.radius, p)
    }

    /**
     * This is kind 3 (Context in primary, TypedArray in secondary).
     */
    fun getColorStateAttr(attribute: Int) : ColorStateList? {
        val a = secondary as TypedArray
        // A resource reference is resolved through ContextResources. The TypedArray's own value is
        // used when that returns null or the attribute holds no reference.
        if (a.hasValue(attribute)) {
            val id = a.getResourceId(attribute, 0)
            if (id != 0) {
                val result = ContextResources.getColorStateList(primary as Context, id)
                if (result != null) return result
            }
        }
        return a.getColorStateList(attribute)
    }

    override fun drawCircleBackground(canvas: Canvas, rectF: RectF) {
        val p = secondary as Paint
        p.color = (primary as IndicatorParams).style.colorValue()
        // The radius is half the rect's width, so in a non-square rect the circle fits the width,
        // not the height.
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2, p)
    }

    /**
     * This returns the current position of the last input built by extractWithExtractors, or -1
     * before the first call.
     */
    fun getContentLength(): Long {
        val input = extra as DefaultInput?
        return input?.position ?: -1L
    }

    /**
     * A resource reference goes through CompatDrawables. Otherwise the TypedArray's own value is
     * returned.
     */
    fun getDrawableAttr(attr: Int): Drawable? {
        val a = secondary as TypedArray
        if (a.hasValue(attr)) {
            val id = a.getResourceId(attr, 0)
            if (id != 0) {
                return CompatDrawables.getDrawable(primary as Context, id)
            }
        }
        return a.getDrawable(attr)
    }


    /**
     * Unlike getDrawableAttr, this returns null when the attribute is not a resource reference.
     */
    fun getCachedDrawableAttr(attr: Int): Drawable? {
        val a = secondary as TypedArray
        if (a.hasValue(attr)) {
            val id = a.getResourceId(attr, 0)
            if (id != 0) {
                val manager = DrawableManager.get()
                val context = primary as Context
                // The manager is shared, so lookups are serialised on it.
                synchronized(manager) {
                    return manager.resourceManager.getDrawable(context, id, true)
                }
            }
        }
        return null
    }

    /**
     * This returns null when the attribute has no resource id or the context is restricted.
     */
    fun getFontAttr(
        index: Int, styleName: Int, attr: FontCallbackHelper?) : Typeface? {
        val a = secondary as TypedArray
        val resourceId = a.getResourceId(index, 0)
        if (resourceId == 0) {
            return null
        } else {
            // One TypedValue is created on first use and kept in extra for later calls.
            if (extra == null) {
                extra = TypedValue()
            }
            val value = extra as TypedValue
            val context = primary as Context
            return if (!context.isRestricted) FontResources.loadFont(context, resourceId, value, styleName, attr, true, false) else null
        }
    }

    /**
     * This is kind 4. A new input is built on every call, but the extractor chosen on the first
     * call stays in secondary and is reused.
     */
    fun extractWithExtractors(dataReader: DataStreamReader, uri: Uri?, responseHeaders: MutableMap<String, MutableList<String>>, position: Long, length: Long, output: OutputSink) {
        val input = DefaultInput(dataReader, position, length)
        this.extra = input
        // Once an extractor is chosen, this returns before attachOutput, so output is only
        // attached on the first call.
        if (this.secondary != null) {
            return
        }
        val extractorsByType = (this.primary as ExtractorFactory).createExtractors(uri, responseHeaders)
        // With exactly one candidate, it is used without sniffing.
        if (extractorsByType.size == 1) {
            this.secondary = extractorsByType[0]
        } else {
            // Candidates are sniffed in list order, and the first one that accepts the stream
            // wins.
            for (extractor in extractorsByType) {
                try {
                    if (extractor.sniff(input)) {
                        this.secondary = extractor
                        break
                    }
                } catch (e: EOFException) {
                    // the input ended while sniffing; the next extractor is tried
                } finally {
                    // A sniff that does not match must leave the read position where it started.
                    Checks.checkState(this.secondary != null || input.position == position)
                    // Resetting the peek position makes every sniff start from the same bytes.
                    input.peekPosition = 0
                }
            }
            // The message lists the candidates' class names, for example "None of the available
            // extractors (A, B) could read the stream."
            if (this.secondary == null) {
                val builtExtractorsString = StringBuilder()
                for (i in 0 until extractorsByType.size) {
                    builtExtractorsString.append(extractorsByType[i].javaClass.simpleName)
                    if (i < extractorsByType.size - 1) {
                        builtExtractorsString.append(", ")
                    }
                }

                val errorMessageBuilder = StringBuilder()
                errorMessageBuilder.append("None of the available extractors (")
                errorMessageBuilder.append(builtExtractorsString.toString())
                errorMessageBuilder.append(") could read the stream.")
                // A null uri throws NullPointerException here, before the exception below.
                uri!!
                throw UnrecognizedStreamException(errorMessageBuilder.toString(), null, false, 1)
            }
        }
        (secondary as MediaExtractor).attachOutput(output)
    }

    /**
     * Nothing happens until the status is terminal. Messages still queued at that point are only
     * logged with the head's values.
     */
    fun drainPendingMessages(status: Int) {
        if (DownloadStatusUtil.isOver(status)) {
            val parcelQueue = extra as LinkedBlockingQueue<MessageSnapshot?>
            if (!parcelQueue.isEmpty()) {
                val endingMessage = parcelQueue.peek()
                DownloadLog.warn(
                        this,
                    "the messenger[%s](with id[%d]) has already accomplished all his " +
                        "job, but there still are some messages in parcel queue[%d] "
                                + "queue-top-status[%d]",
                        this,
                        endingMessage!!.b,
                            parcelQueue.size,
                        endingMessage.k()
                )
            }

            // Clearing the messenger makes onMessageSnapshot ignore all later snapshots.
            primary = null
        }
    }

    fun onMessageSnapshot(s: MessageSnapshot) {
        val messenger = primary as DownloadMessenger?
        if (messenger != null) {
            drainPendingMessages(s.k().toInt())
        }
    }


    /**
     * The TypedArray must not be read after this, so call it once after the last get call.
     */
    fun recycleAttributes() {
        (secondary as TypedArray).recycle()
    }


    /**
     * This is kind 8. secondary is the lock object and extra maps each database to its
     * DatabaseLock.
     */
    fun getSessionFor(database: SQLiteDatabase): DatabaseSession {
        val synchronizer: DatabaseLock
        // The lookup and insert run under one lock, so concurrent callers for the same database
        // get the same DatabaseLock.
        synchronized(secondary!!) {
            val foundSynchronizer: DatabaseLock? = (extra as HashMap<SQLiteDatabase, DatabaseLock>)[database]
            synchronizer = foundSynchronizer ?: DatabaseLock().also {
                (extra as HashMap<SQLiteDatabase, DatabaseLock>)[database] = it
            }
        }
        return DatabaseSession(this, database, synchronizer)
    }

    /**
     * Kind 5 prints only the parts that are set, for example "NavDeepLinkRequest{ uri=...
     * mimetype=... }".
     */
    override fun toString(): String {
        when (kind) {
            5 -> {
                val sb = StringBuilder("NavDeepLinkRequest{")
                val uri = primary as Uri?
                if (uri != null) {
                    sb.append(" uri=")
                    sb.append(uri.toString())
                }
                val action = secondary as String?
                if (action != null) {
                    sb.append(" action=")
                    sb.append(action)
                }
                val mimeType = extra as String?
                if (mimeType != null) {
                    sb.append(" mimetype=")
                    sb.append(mimeType)
                }
                sb.append(" }")
                return sb.toString()
            }
            // The task id is prefixed, or -1 when no messenger is held.
            7 -> {
                val messenger = primary as DownloadMessenger?
                val id = messenger?.taskId() ?: -1
                return id.toString() + ":" + super.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Kind 0.
     */
    constructor(context: Context, locationManager: LocationManager) : this(0) {
        extra = TwilightStateHolder()
        primary = context
        secondary = locationManager
    }

    constructor(params: IndicatorParams) : this(1) {
        primary = params
        secondary = Paint()
        extra = RectF()
    }

    /**
     * Kind 3. extra starts null and is filled by getFontAttr.
     */
    constructor(context: Context, a: TypedArray) : this(3) {
        primary = context
        secondary = a
    }

    /**
     * Kind 4. secondary and extra are filled by extractWithExtractors.
     */
    constructor(extractorFactory: ExtractorFactory) : this(4) {
        primary = extractorFactory
    }
    constructor(uri: Uri?, action: String?, mimeType: String?) : this(5) {
            primary = uri
            secondary = action
            extra = mimeType
    }
    /**
     * Kind 6. extra starts as an empty String, which onVideoReady reads as the backup link.
     */
    constructor(context: TiktokHelpActivity, baseUrl: String) : this(6) {
        primary = context
        secondary = baseUrl
        extra = ""
    }
    /**
     * Kind 8. The lock object and map are set before the helper is built, because the helper
     * receives this holder.
     */
    constructor(context: Context, name: String, ccb: CreateCallback, ucb: UpgradeCallback) : this(8) {
            secondary = Any()
            extra = HashMap<SQLiteDatabase, DatabaseLock>()
            val helper = DatabaseOpenHelper(context, name, ccb, this, ucb)
            val registry = DatabaseRegistry()
            registry.databaseHelper = helper
            registry.openHandles = LinkedHashSet()
            registry.closedHandles = LinkedHashSet()
            primary = registry
    }
}
