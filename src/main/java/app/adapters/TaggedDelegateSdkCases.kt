// Moved aside from app/adapters/TaggedDelegate (unchanged lines, not compiled): the roles of this R8-merged
// holder that the app never creates, decompiled library internals (Crashlytics markers, Glide encoders,
// ExoPlayer codecs and caption tracks, DivKit pager, templates and layouts, Dagger providers, Play Billing
// product builder, insets). TaggedDelegate keeps the app's roles: link-extraction results and ad callbacks.
package app.adapters

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.media.MediaCodec
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import androidx.viewpager.widget.ViewPager
import billing.ProductItem
import binders.BaseBinder
import binders.PageIndexAction
import bitmaps.BitmapResource
import collections.IndexedMap
import di.Clock
import di.ContextProvider
import di.CreationContextFactory
import divdata.LayoutData
import encoders.Options
import encoders.ResourceEncoder
import engine.Resource
import extractor.TrackIdGenerator
import filestore.CrashFileStore
import formats.DeleteHistoryItemCoroutine
import formats.TrackFormat
import functions.ValueSupplier
import geometry.InsetValues
import host.ViewHost
import inject.Lazy
import insets.ActivityResultListener
import insets.ViewInsets
import insets.WindowInsetsCompat
import logging.ErrorLogger
import logs.ConsoleErrorLogger
import pager.PagerView
import pagerconfig.PageChangeCallback
import pagerconfig.PageSizeProvider
import pagerconfig.PagerAdapter
import pagerconfig.PagerPaddings
import pairs.ValuePair
import parsing.ParsingEnvironment
import playback.VideoFrameSize
import pools.BitmapPool
import runtime.CodecAdapter
import runtime.CodecConfiguration
import runtime.CodecFactory
import runtime.HandlerThreadSupplier
import runtime.InMemoryTemplates
import state.TaggedLayout
import tags.LayoutTag
import tasks.IndexedRunnable
import app.template.TemplateProvider
import tracks.OutputSink
import tracks.SampleOutput
import util.ByteReader
import util.Checks
import variables.VariableBinder
import java.io.File
import java.io.IOException
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
    CodecFactory, AdCallbacks, ParsingEnvironment, Lazy {

    fun createMarkerFile() {
        val key = primary as String
        try {
            val dire = secondary as CrashFileStore
            // createNewFile leaves an existing marker as it is. An IOException is logged, not
            // thrown.
            File(dire.filesDir as File, key).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $key", e)
        }
    }

    override fun encode(resource: Any, file: File, options: Options): Boolean {
        // The resource must hold a BitmapDrawable. Its bitmap is wrapped with the pool in primary,
        // and encoding goes to the encoder in secondary.
        val x = ((resource as Resource<*>).get() as BitmapDrawable).bitmap
        val bitmap = BitmapResource(primary as BitmapPool, x)
        return (secondary as ResourceEncoder<Any>).encode(bitmap, file, options)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val shrinkAll = ViewInsets.onApplyWindowInsets(view, insets)
        if (shrinkAll.impl.isConsumed()) {
            // Consumed insets are passed on unchanged.
            return shrinkAll
        }
        val left = shrinkAll.left()
        val rect = primary as Rect
        rect.left = left
        rect.top = shrinkAll.top()
        rect.right = shrinkAll.right()
        rect.bottom = shrinkAll.bottom()
        val viewPager = secondary as ViewPager
        // Each child gets the full insets, and rect keeps the smallest remaining value per side.
        // For example, top 50 with children leaving 50 and 0 yields 0. With no children the
        // parent's insets come back as they are.
        for (i in 0 until viewPager.childCount) {
            val child = viewPager.getChildAt(i)
            val childInsets = ViewInsets.dispatchApplyWindowInsets(child, shrinkAll)
            rect.left = min(childInsets.left(), rect.left)
            rect.top = min(childInsets.top(), rect.top)
            rect.right = min(childInsets.right(), rect.right)
            rect.bottom = min(childInsets.bottom(), rect.bottom)
        }
        return shrinkAll.replaceInsets(rect.left, rect.top, rect.right, rect.bottom)
    }

    override fun getEncodeStrategy(options: Options): Int {
        return (secondary as ResourceEncoder<Any>).getEncodeStrategy(options)
    }

    fun parseBoxData(currentPosition: Long, input: ByteReader) {
        // Needs two ints plus one byte, 9 bytes in all; shorter input is ignored without reading.
        if (input.bytesLeft() < 9) {
            return
        }
        val initialPosition = input.readInt()
        val atomType = input.readInt()
        val trackIndex = input.readUnsignedByte()
        // Only a payload marked 434, "GA94" (0x47413934) and 3 is handed on.
        if (initialPosition == 434 && atomType == 1195456820 && trackIndex == 3) {
            // secondary holds the outputs filled by createTracks, one per caption format.
            com.bumptech.glide.d_2.h(currentPosition, input, secondary as Array<SampleOutput?>)
        }
    }

    override fun getLogger(): ErrorLogger {
        return secondary as ConsoleErrorLogger
    }

    override fun getTemplates(): TemplateProvider {
        return primary as InMemoryTemplates
    }

    @Throws(IOException::class)
    override fun createCodec(configuration: CodecConfiguration): CodecAdapter {
        val codecName: String = configuration.codecInfo.name
        var mediaCodec: MediaCodec? = null
        var result: CodecAdapter? = null
        // If creation fails before the adapter exists, only the raw codec is released. Once the
        // adapter wraps it, the adapter is released instead, so exactly one release call is made.
        // The exception is always rethrown.
        return try {
            Checks.beginTrace("createCodec:$codecName")
            mediaCodec = MediaCodec.createByCodecName(codecName)
            result = CodecAdapter(
                mediaCodec,
                (primary as ValueSupplier<*>).get() as HandlerThread,
                (secondary as ValueSupplier<*>).get() as HandlerThread,
                false
            )
            Checks.endTrace()
            CodecAdapter.configure(result, configuration.mediaFormat, configuration.surface, configuration.crypto)
            result
        } catch (e: Exception) {
            if (result == null) {
                mediaCodec?.release()
            } else {
                result.release()
            }
            throw e
        }
    }

    fun createTracks(extractorOutput: OutputSink, idGenerator: TrackIdGenerator) {
        val outputs = secondary as Array<SampleOutput?>
        // One output per format at the same index. A format whose MIME type is not CEA-608 or
        // CEA-708 fails the argument check before its slot is set, while earlier slots stay
        // filled.
        for (index in outputs.indices) {
            // A fresh id for each track.
            idGenerator.generateNewId()
            idGenerator.ensureInitialized()
            val output = extractorOutput.track(idGenerator.trackId, 3)
            val format = (primary as List<TrackFormat>)[index]
            val mimeType = format.sampleMimeType
            val isClosedCaption = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            Checks.checkArgument("Invalid closed caption MIME type provided: $mimeType", isClosedCaption)
            val builder = DeleteHistoryItemCoroutine()
            idGenerator.ensureInitialized()
            builder.id = idGenerator.formatId
            builder.sampleMimeType = mimeType
            builder.selectionFlags = format.selectionFlags
            builder.language = format.language
            builder.accessibilityChannel = format.accessibilityChannel
            builder.initializationData = format.initializationData
            output.setFormat(TrackFormat(builder))
            outputs[index] = output
        }
    }

    fun updateTaggedLayout(data: LayoutData?, tag: LayoutTag) {
        // The tag is compared by equality and the data by identity, so an unchanged pair notifies
        // nobody. primary must already be a TaggedLayout, as the byte constructor with kind 24
        // sets it.
        if (tag == (primary as TaggedLayout).tag && (primary as TaggedLayout).data === data) {
            return
        }
        primary = TaggedLayout(data, tag)
        // Listeners run in list order, each with the new layout.
        for (listener in secondary as ArrayList<Function1<TaggedLayout, *>>) {
            listener.invoke(primary as TaggedLayout)
        }
    }

    fun notifyVideoSize(videoSize: VideoFrameSize?) {
        // With no handler the size is dropped.
        val handler = primary as Handler?
        handler?.post(IndexedRunnable(16, this, videoSize))
    }

    override fun get(): Any {
        val provider = primary as ContextProvider

        return CreationContextFactory(
            provider.module.context ?: throw NullPointerException(
                "Cannot return null from a non-@Nullable @Provides method"
            ), (secondary as Lazy).get() as Clock
        )
    }

    fun build(): ProductItem {
        // The type check runs first, so a type of "first_party" always throws, whatever the id.
        if ("first_party" == secondary as String?) {
            throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
        } else if (primary as String? == null) {
            throw IllegalArgumentException("Product id must be provided.")
        } else if (secondary as String? == null) {
            throw IllegalArgumentException("Product type must be provided.")
        }
        return ProductItem(this)
    }

    override fun equals(other: Any?): Boolean {
        return when (kind) {
            // Kind 20 compares by value against a ValuePair, and null halves match null. Other
            // kinds use identity.
            20 -> {
                other is ValuePair && Objects.equals(other.first, primary) &&
                        Objects.equals(
                            other.second,
                            secondary
                        )
            }
            else -> this === other
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            20 -> {
                val first = primary
                // Null halves hash as 0. Equal hashes cancel under xor, so halves both hashing to
                // 7 give 0.
                val hash = first?.hashCode() ?: 0
                val second = secondary
                hash xor (second?.hashCode() ?: 0)
            }
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            9 -> "Bounds{lower=${primary as InsetValues?} upper=${secondary as InsetValues?}}"
            20 -> "Pair{$primary $secondary}"
            else -> super.toString()
        }
    }

    /**
     * The char only selects this overload; primary and secondary stay null.
     */
    constructor(kind: Int, marker: Char) {
        this.kind = kind
    }

    constructor(listener: Function1<*, *>) {
        kind = 8
        // Kind 8 starts primary at 0.
        val initial: Int = 0
        primary = initial
        secondary = listener
    }

    constructor(
        parent: PagerView,
        parentSize: Int,
        itemSpacing: Float,
        pageSizeProvider: PageSizeProvider,
        paddings: PagerPaddings,
        infiniteScroll: Boolean,
        adapter: PagerAdapter
    ) {
        kind = 2
        primary = parent
        secondary = adapter
        // A page size of zero leaves the cache size and page limit untouched.
        if (pageSizeProvider.pageSize() != 0.0f) {
            val viewPager = parent.viewPager
            // Float count of pages that fit. For example, 1000 px with 300 px pages and 20 px
            // spacing gives 1000 / 320 = 3.125.
            val visiblePages = parentSize / (pageSizeProvider.pageSize() + itemSpacing)
            val recyclerView = parent.recyclerView
            // Caches the rounded-up page count plus two, so 3.125 gives 6 cached views.
            recyclerView?.setItemViewCacheSize(ceil(visiblePages).toInt() + 2)
            if (pageSizeProvider.isFixedSize()) {
                // Never below 1. With 3.125 visible pages this gives ceil(2.125) = 3.
                viewPager.offscreenPageLimit = max(ceil(visiblePages - 1).toInt(), 1)
            } else {
                val neighbourSize = pageSizeProvider.neighbourSize()
                if (neighbourSize > itemSpacing) {
                    viewPager.offscreenPageLimit = 1
                } else if (!infiniteScroll && (paddings.start < neighbourSize || paddings.end < neighbourSize)) {
                    // Applied once to the current page now; the callback repeats it on later page
                    // changes.
                    val pageAction = PageIndexAction(this, 13)
                    pageAction.invoke(viewPager.currentItem)
                    parent.`setChangePageCallbackForOffScreenPages$div_release`(PageChangeCallback(pageAction, 0))
                } else {
                    viewPager.offscreenPageLimit = -1
                }
            }
        }
    }

    constructor(marker: Byte, kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                primary = AtomicReference<Any?>()
                secondary = IndexedMap<Any?, Any?>()
            }
            21 -> {
                primary = InMemoryTemplates()
                val logger = ErrorLogger.LOG
                secondary = logger
            }
            24 -> {
                val invalid = LayoutTag.INVALID
                primary = TaggedLayout(null, invalid)
                secondary = ArrayList<Any?>()
            }
            else -> {
                // Any kind besides 14, 21 and 24 gets an empty map and a null secondary.
                primary = HashMap<Any?, Any?>()
                secondary = null
            }
        }
    }

    constructor(baseBinder: BaseBinder, variableBinder: VariableBinder) {
        kind = 1
        primary = baseBinder
        secondary = variableBinder
    }

    constructor(viewHost: ViewHost) {
        kind = 0
        primary = viewHost
        secondary = HostAction(viewHost, 3)
    }

    constructor(closedCaptionFormats: List<*>) {
        kind = 16
        primary = closedCaptionFormats
        // Slots stay null until createTracks fills them; the array length matches the format list.
        secondary = arrayOfNulls<SampleOutput>(closedCaptionFormats.size)
    }

    constructor(threadId: Int) {
        kind = 17
        val callbackThread = HandlerThreadSupplier(threadId, 0)
        val queueingThread = HandlerThreadSupplier(threadId, 1)
        // createCodec passes primary to CodecAdapter first and secondary second.
        primary = callbackThread
        secondary = queueingThread
    }

    constructor(viewPager: ViewPager) {
        kind = 15
        secondary = viewPager
        // Scratch rect; each onApplyWindowInsets call overwrites all four sides before use.
        primary = Rect()
    }

    override fun onAdLoaded2(ad: MaxAd?) {
        NativeAdEvents.reportLoaded(ad)
    }

    override fun onError3(error: String?) {
        NativeAdEvents.reportError(error)
    }

    override fun onAdHidden2(ad: MaxAd?) {
        NativeAdEvents.reportHidden(ad)
    }

    override fun onError(ad: MaxAd?) {
        NativeAdEvents.reportShown(ad)
        val activity = primary as C_2
        val binding = secondary as DialogExitBinding
        NativeAds.loadNativeAd(activity, binding.admobNativeContainerExist, binding.loadingAd)
    }

    override fun onInitError(error: String?) {
        NativeAdEvents.reportInitError(error)
    }

    override fun onLoadError(error: String) {
        NativeAdEvents.reportLoadError(error)
        val binding = secondary as DialogExitBinding
        AppSettings.setVisible(binding.nativeContainerExist, false)
        AppSettings.setVisible(binding.loadingAd, false)
        binding.loadingAd.b()
    }

    constructor(exitHost: ExitDialogHost) {
        kind = 5
        // Kind 5 keeps "exit" as its primary value.
        primary = "exit"
        secondary = exitHost
    }
import adevents.NativeAdEvents
import ad.applovin.loaders.AdCallbacks
import ads.NativeAds
import androidx.fragment.app.C_2
import config.AppSettings
import app.databinding.DialogExitBinding
import exit.ExitDialogHost
import facebook.OnVideoResult
