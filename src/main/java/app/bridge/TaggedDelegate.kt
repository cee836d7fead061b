/*
 * Gives one class many roles: it bundles Matroska element handling, ad SDK callbacks, a WebView
 * message listener, session and crash-report settings helpers, barcode encoding and view-binding
 * lookups. Each constructor stores a role number in kind and the object for that role in delegate.
 * Each method then casts delegate to the type it needs, so the caller must build the instance with
 * the object its methods will expect, or the cast throws. The three Matroska methods share state
 * through the MkvParser they cast to: startMasterElement resets per-element fields and creates
 * tracks, handleIntegerElement fills them, and parseBlock reads binary payloads and sample data
 * using those values.
 */
package app.bridge

import ads.NativeAdCallback
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.b_2
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.m_2
import androidx.datastore.preferences.protobuf.M_2
import app.home.BrowserFragment
import app.telemetry.TelemetryUtils
import barcode.CodeWriter
import bindings.LayoutBinding
import bits.BitGrid
import callables.TaggedCallable
import checks.Arguments
import color.ColorCodes
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.o_2
import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError
import com.vungle.mediation.VungleInterstitialAdapter
import common.TaggedHolder
import constants.ConstantLookup
import crash.ReportController
import extract.CipherParams
import extract.MediaInput
import extract.UnseekableIndex
import factory.InstanceFactory
import handlers.AsyncHandlers
import app.json.AdLogger
import longs.LongList
import media.IoExceptionWrapper
import menus.MenuModel
import menus.MenuViewCallback
import menus.SubMenuModel
import messages.WebMessageCallback
import messages.WebMessageData
import mkv.MkvParser
import mkv.MkvTrack
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONObject
import policy.LoadErrorPolicy
import ports.WebPort
import providers.ValueSource
import proxies.ProxyFactory
import sessions.SessionSettingsSource
import settings.AppSettings
import settings.SettingsParser
import textview.TextViewWrapper
import timers.AdTimerState
import transform.CompositeTransformer
import util.FrameMetricsTracker
import util.Guards
import values.ValueType
import app.compare.AppUtils as ViewUtils
import writers.EanWriter
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Arrays
import java.util.EnumMap
import java.util.EnumSet
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Only methods whose cast matches the object held in delegate work on a given instance; calling
 * any other throws at the cast, and an instance built with the (Int, Boolean) constructor holds
 * null, so every cast on it fails.
 */
class TaggedDelegate : WebMessageListenerBoundaryInterface, InstanceFactory, SuccessContinuation<Any?, Any?>, CodeWriter,
    InterstitialAdListener, LayoutBinding, ConstantLookup, NativeAdCallback, SessionSettingsSource, ValueSource,
    ValueType, AdTimerState, MenuViewCallback {
    /**
     * Set by every constructor; among the methods, only getRoot reads it, to pick the view type it
     * casts delegate to.
     */
    val kind: Int
    /**
     * The single object every method works on, cast freshly on each call; nothing else in the
     * class holds state.
     */
    var delegate: Any? = null

    /**
     * Kinds 13, 14 and 25 get a fixed object: Uri.EMPTY for getUri, a new FrameMetricsTracker for
     * unregisterFrameListener and an EanWriter for encode. Every other number gets a Handler bound
     * to the main looper.
     */
    constructor(i: Int) {
        this.kind = i
        when (i) {
            13 -> this.delegate = Uri.EMPTY
            14 -> this.delegate = FrameMetricsTracker()
            25 -> this.delegate = EanWriter(0)
            else -> {
                // The handler is asked to be asynchronous: on API 28 and above it comes from
                // AsyncHandlers.create, and below that the three-argument Handler constructor,
                // which is not public, is reached by reflection with true as its last argument.
                val mainLooper: Looper = Looper.getMainLooper()
                val handler: Handler
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = AsyncHandlers.create(mainLooper)
                } else {
                    handler = try {
                        Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType).newInstance(mainLooper, null, true)
                    } catch (e: InvocationTargetException) {
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause !is Error) {
                            throw RuntimeException(cause)
                        }
                        throw cause
                    } catch (e: ReflectiveOperationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    }
                }
                this.delegate = handler
            }
        }
    }

    /**
     * Stores only the number; delegate stays null.
     */
    constructor(i: Int, z: Boolean) {
        this.kind = i
    }

    /**
     * Only the container is kept; the text views are not stored. getRoot decides the cast from i,
     * so i must match the container's real class: 8 for CardView, 9 for LinearLayout, 10 for
     * ConstraintLayout, and any other value for RelativeLayout.
     */
    constructor(group: ViewGroup?, view: TextView?, view1: TextView?, i: Int) {
        this.kind = i
        this.delegate = group
    }

    /**
     * General form that pairs any object with a kind; the caller is responsible for choosing a
     * number whose methods fit the object.
     */
    constructor(o: Any?, i: Int) {
        this.kind = i
        this.delegate = o
    }

    /**
     * get(name) reads from this map.
     */
    constructor(constants: Map<*, *>) {
        this.kind = 26
        this.delegate = constants
    }

    /**
     * get() evaluates the function on its first call and returns the cached value afterwards;
     * Kotlin's lazy also synchronizes that first evaluation by default.
     */
    constructor(function: Function0<*>) {
        this.kind = 19
        this.delegate = lazy(function)
    }

    /**
     * Reads this app's own manifest meta-data; the flag asks for that bundle, and when the
     * manifest declares none the result is null, so Bundle.EMPTY is kept and the session getters
     * always find a Bundle to query.
     */
    constructor(context: Context) {
        this.kind = 2
        val metaData: Bundle? = context.packageManager.getApplicationInfo(context.packageName, 128).metaData
        this.delegate = metaData ?: Bundle.EMPTY
    }

    /**
     * Only the card is kept; getRoot returns it when kind is 8.
     */
    constructor(cardView: CardView?, button: AppCompatButton?) {
        this.kind = 8
        this.delegate = cardView
    }

    /**
     * Only the layout is kept; getRoot returns it when kind is 10.
     */
    constructor(constraintLayout: ConstraintLayout?, button: Button?, button1: Button?, view: TextView?) {
        this.kind = 10
        this.delegate = constraintLayout
    }

    /**
     * A null view fails here with the given message, before a wrapper is made.
     */
    constructor(textView: TextView?) {
        this.kind = 22
        Arguments.requireNonNull(textView, "textView cannot be null")
        this.delegate = TextViewWrapper(textView)
    }

    /**
     * Called when a master element starts, with its id in i; j and j2 are used only for the id at
     * 408125543, as the segment position and size. parser.output must already be set, and ids not
     * listed are ignored.
     */
    fun startMasterElement(i: Int, j: Long, j2: Long) {
        val parser: MkvParser = this.delegate as MkvParser
        Guards.checkStateNotNull(parser.output)
        when (i) {
            // Clears the per-group values so nothing carries over from the previous group;
            // handleIntegerElement sets hasReferenceBlock and discardPaddingNs again when their
            // elements appear.
            160 -> {
                parser.hasReferenceBlock = false
                parser.discardPaddingNs = 0L
            }
            174 -> {
                // A new track entry starts with these defaults
                val track = MkvTrack()
                // -1 marks fields not yet given by the file, which later checkInTrackEntry
                // branches in handleIntegerElement and parseBlock overwrite.
                track.width = -1
                track.height = -1
                track.displayWidth = -1
                track.displayHeight = -1
                track.displayUnit = 0
                track.projectionType = -1
                track.projectionPoseYaw = 0.0f
                track.projectionPosePitch = 0.0f
                track.projectionPoseRoll = 0.0f
                track.projectionData = null
                track.stereoMode = -1
                track.hasColorInfo = false
                track.colorSpace = -1
                track.colorTransfer = -1
                track.colorRange = -1
                // These luminance values stay in force unless handleIntegerElement receives ids
                // 21948 or 21949 for this track.
                track.maxContentLuminance = 1000
                track.maxFrameAverageLuminance = 200
                track.primaryRChromaticityX = -1.0f
                track.primaryRChromaticityY = -1.0f
                track.primaryGChromaticityX = -1.0f
                track.primaryGChromaticityY = -1.0f
                track.primaryBChromaticityX = -1.0f
                track.primaryBChromaticityY = -1.0f
                track.whitePointChromaticityX = -1.0f
                track.whitePointChromaticityY = -1.0f
                track.maxMasteringLuminance = -1.0f
                track.minMasteringLuminance = -1.0f
                track.channelCount = 1
                track.audioBitDepth = -1
                track.sampleRate = 8000
                track.codecDelayNs = 0L
                track.seekPreRollNs = 0L
                track.flagDefault = true
                track.language = "eng"
                // From here on, every child element that passes checkInTrackEntry writes into this
                // object.
                parser.currentTrack = track
            }
            // Cleared here so that handleIntegerElement adds only the first position it meets for
            // each cue point.
            187 -> parser.cuePointPositionSeen = false
            // Cleared so values from the previous seek entry cannot carry over; parseBlock fills
            // the id and handleIntegerElement the position.
            19899 -> {
                parser.seekEntryId = -1
                parser.seekEntryPosition = -1L
            }
            // checkInTrackEntry is called before currentTrack is touched, and the same order is
            // kept by every track branch in this class.
            20533 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.hasContentEncryption = true
            }
            21968 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.hasColorInfo = true
            }
            // -1 means no segment has been seen. A repeat at the same position is accepted, but a
            // second segment at another position throws.
            408125543 -> {
                val segmentPosition: Long = parser.segmentPosition
                if (segmentPosition != -1L && segmentPosition != j) {
                    throw IoExceptionWrapper.create("Multiple Segment elements not supported", null)
                }
                parser.segmentPosition = j
                parser.segmentSize = j2
            }
            // Fresh lists for each cues element, which handleIntegerElement then fills pairwise:
            // cueTimes[n] belongs with cuePositions[n].
            475249515 -> {
                parser.cueTimes = LongList(2)
                parser.cuePositions = LongList(2)
            }
            // Publishes the index at most once, because indexSent is checked first. If a cues
            // position is known and seeking for the index is allowed, a seek is only marked
            // pending; otherwise an unseekable index with the known duration is sent at once.
            524531317 -> {
                if (!parser.indexSent) {
                    if (parser.seekForIndex && parser.cuesPosition != -1L) {
                        parser.indexSeekPending = true
                    } else {
                        parser.output.publishIndex(UnseekableIndex(parser.durationUs))
                        parser.indexSent = true
                    }
                }
            }
        }
    }

    /**
     * Closing a submenu closes the whole root menu first; the callback in the presenter's g field
     * is then told, if one is set.
     */
    override
    fun onMenuClosed(menu: MenuModel?, z: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.getRootMenu().close(false)
        }
        val callback: MenuViewCallback? = (this.delegate as b_2).g
        if (callback != null) {
            callback.onMenuClosed(menu, z)
        }
    }

    override
    /**
     * Returns null when the key is absent, so the caller can tell an unset value from false.
     */
    fun getSessionsEnabled(): Boolean? {
        val bundle: Bundle = this.delegate as Bundle
        return if (bundle.containsKey("firebase_sessions_enabled")) bundle.getBoolean("firebase_sessions_enabled") else null
    }

    override
    /**
     * The meta-data value is read as whole seconds; for example 1800 becomes a 30-minute Duration,
     * and an absent key gives null.
     */
    fun getSessionRestartTimeout(): Duration? {
        val bundle: Bundle = this.delegate as Bundle
        val timeout: Duration?
        if (bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            timeout = bundle.getInt("firebase_sessions_sessions_restart_timeout").toDuration(DurationUnit.SECONDS)
        } else {
            timeout = null
        }
        return timeout
    }

    @Suppress("UNCHECKED_CAST")
    override
    /**
     * delegate must be a parameterized Type such as EnumSet<Color>; its first type argument must
     * be a plain Class, and the result is an empty EnumSet of that enum. A raw type, a wildcard or
     * a type variable throws o_2.
     */
    fun construct(): Any {
        val type: Type = this.delegate as Type
        if (type !is ParameterizedType) {
            throw o_2("Invalid EnumSet type: $type")
        }
        val typeArgument: Type = type.actualTypeArguments[0]
        if (typeArgument is Class<*>) {
            return EnumSet.noneOf(typeArgument as Class<Nothing>)
        }
        throw o_2("Invalid EnumSet type: $type")
    }

    override
    /**
     * Returns false without doing anything when the menu is the presenter's d. Otherwise the
     * submenu's item id is recorded in A before the callback in g is asked; with no callback the
     * result is false.
     */
    fun onSubMenuSelected(menu: MenuModel?): Boolean {
        val presenter: b_2 = this.delegate as b_2
        if (menu === presenter.d) {
            return false
        }
        presenter.A = (menu as SubMenuModel).item.itemId
        val callback: MenuViewCallback? = presenter.g
        return if (callback != null) callback.onSubMenuSelected(menu) else false
    }

    override
    /**
     * Only logs; display is handled through onNativeAdShown.
     */
    fun onNativeAdLoaded(ad: NativeAd?) {
        Log.i("native_manager_ad_log", "onAdLoaded: Native Ad Loaded")
    }

    override
    /**
     * An absent key and a key mapped to null both return null.
     */
    fun get(name: String): Any? {
        return (this.delegate as Map<*, *>)[name]
    }

    override
    /**
     * The cast follows kind, so the view handed to the four-argument or (Any?, Int) constructor
     * must be of the class that kind selects.
     */
    fun getRoot(): View {
        return when (kind) {
            8 -> {
                this.delegate as CardView
            }
            9 -> {
                this.delegate as LinearLayout
            }
            10 -> {
                this.delegate as ConstraintLayout
            }
            else -> {
                this.delegate as RelativeLayout
            }
        }
    }

    override
    /**
     * Tells the WebView side which features this listener handles; onPostMessage accepts both
     * string and byte-array payloads.
     */
    fun getSupportedFeatures(): Array<String> {
        return arrayOf(
            "WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"
        )
    }

    override
    /**
     * Null when the key is absent, as in the other session getters.
     */
    fun getSessionsSamplingRate(): Double? {
        val bundle: Bundle = this.delegate as Bundle
        return if (bundle.containsKey("firebase_sessions_sampling_rate")
        ) bundle.getDouble("firebase_sessions_sampling_rate") else null
    }

    override
    /**
     * Only format 15 is accepted. A UPC-A code is the EAN-13 code with a leading zero, so the
     * digits are prefixed with 0 and passed to the EanWriter; for example 036000291452 becomes
     * 0036000291452.
     */
    fun encode(s: String?, i: Int, map: EnumMap<*, *>?): BitGrid {
        if (i != 15) {
            throw IllegalArgumentException("Can only encode UPC-A, but got " + M_2.C(i))
        }
        val padded: String = "0" + s
        return (this.delegate as EanWriter).encode(padded, 8, map)
    }

    override
    /**
     * delegate must be the BrowserFragment. Both native containers and both loading placeholders
     * are hidden, and b() is then called on each placeholder.
     */
    fun onAdLoadFailed(error: String) {
        AdLogger.logError(error)
        val fragment: BrowserFragment = this.delegate as BrowserFragment
        val nativeContainerHome: ConstraintLayout = fragment.binding.nativeContainerHome
        ViewUtils.setVisible(nativeContainerHome, false)
        val nativeContainerHomeSimple: ConstraintLayout = fragment.binding.nativeContainerHomeSimple
        ViewUtils.setVisible(nativeContainerHomeSimple, false)
        val loadingAd: ShimmerFrameLayoutAlias = fragment.binding.loadingAd
        ViewUtils.setVisible(loadingAd, false)
        val loadingAdSimple: ShimmerFrameLayoutAlias = fragment.binding.loadingAdSimple
        ViewUtils.setVisible(loadingAdSimple, false)
        fragment.binding.loadingAd.b()
        fragment.binding.loadingAdSimple.b()
    }

    override
    /**
     * Only logs the message; no view changes.
     */
    fun onAdShowFailed(str: String?) {
        AdLogger.logMessage(str)
    }

    override
    /**
     * Does nothing; the values come only from the manifest bundle read by the Context constructor.
     */
    suspend fun updateSettings() {
    }

    override
    /**
     * Returns whatever Uri was stored; for kind 13 that is Uri.EMPTY.
     */
    fun getUri(): Any {
        return this.delegate as Uri
    }

    override
    /**
     * Each Vungle callback below looks up the adapter's listener through k and forwards only when
     * one is set; this one forwards a click.
     */
    fun onAdClicked(baseAd: BaseAd) {
        val vungleInterstitialAdapter: VungleInterstitialAdapter = this.delegate as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(vungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.k(vungleInterstitialAdapter).onAdClicked(vungleInterstitialAdapter)
        }
    }

    override
    /**
     * The end of the ad is reported to the listener as onAdClosed.
     */
    fun onAdEnd(baseAd: BaseAd) {
        val vungleInterstitialAdapter: VungleInterstitialAdapter = this.delegate as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(vungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.k(vungleInterstitialAdapter).onAdClosed(vungleInterstitialAdapter)
        }
    }

    override
    fun onAdFailedToLoad(baseAd: BaseAd, vungleError: VungleError) {
        // The Vungle error is turned into an AdError and logged first, so the failure is recorded
        // even when no listener is set.
        val adError: AdError = VungleMediationAdapter.getAdError(vungleError)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        val vungleInterstitialAdapter: VungleInterstitialAdapter = this.delegate as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(vungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.k(vungleInterstitialAdapter).onAdFailedToLoad(vungleInterstitialAdapter, adError)
        }
    }

    override
    /**
     * Only logs; a play failure is not forwarded to the listener.
     */
    fun onAdFailedToPlay(baseAd: BaseAd, vungleError: VungleError) {
        val adError: AdError = VungleMediationAdapter.getAdError(vungleError)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
    }

    override
    /**
     * Left empty; impressions are not forwarded.
     */
    fun onAdImpression(baseAd: BaseAd) {
    }

    override
    /**
     * Forwards leaving the app under the same null check.
     */
    fun onAdLeftApplication(baseAd: BaseAd) {
        val vungleInterstitialAdapter: VungleInterstitialAdapter = this.delegate as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(vungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.k(vungleInterstitialAdapter).onAdLeftApplication(vungleInterstitialAdapter)
        }
    }

    override
    /**
     * Forwards a successful load.
     */
    fun onAdLoaded(baseAd: BaseAd) {
        val vungleInterstitialAdapter: VungleInterstitialAdapter = this.delegate as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(vungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.k(vungleInterstitialAdapter).onAdLoaded(vungleInterstitialAdapter)
        }
    }

    override
    /**
     * The start of the ad is reported to the listener as onAdOpened.
     */
    fun onAdStart(baseAd: BaseAd) {
        val vungleInterstitialAdapter: VungleInterstitialAdapter = this.delegate as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(vungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.k(vungleInterstitialAdapter).onAdOpened(vungleInterstitialAdapter)
        }
    }

    override
    /**
     * The raw InvocationHandlers are wrapped in boundary interfaces before use. A message whose
     * payload type is neither string (0) nor byte array (1) yields null and is dropped without
     * calling the WebMessageCallback.
     */
    fun onPostMessage(webView: WebView?, invocationHandler: InvocationHandler?, uri: Uri?, z: Boolean, invocationHandler2: InvocationHandler?) {
        val webMessageBoundaryInterface: WebMessageBoundaryInterface = ProxyFactory.newProxy(WebMessageBoundaryInterface::class.java, invocationHandler) as WebMessageBoundaryInterface
        val ports: Array<InvocationHandler> = webMessageBoundaryInterface.getPorts()
        // Sized to the transferred ports and filled in the loop, so no slot is left null; with no
        // ports the array is empty.
        val webPorts: Array<WebPort?> = arrayOfNulls<WebPort>(ports.size)
        for (i in ports.indices) {
            val port = WebPort()
            port.boundary = ProxyFactory.newProxy(WebMessagePortBoundaryInterface::class.java, ports[i]) as WebMessagePortBoundaryInterface
            webPorts[i] = port
        }
        val message: WebMessageData?
        if (WebFeatures.messagePayload.isSupported()) {
            val payload: WebMessagePayloadBoundaryInterface = ProxyFactory.newProxy(WebMessagePayloadBoundaryInterface::class.java, webMessageBoundaryInterface.getMessagePayload()) as WebMessagePayloadBoundaryInterface
            val payloadType: Int = payload.getType()
            if (payloadType == 0) {
                val data: String = payload.getAsString()
                message = WebMessageData(data, webPorts)
            } else if (payloadType == 1) {
                val data2: ByteArray = payload.getAsArrayBuffer()
                message = WebMessageData(data2, webPorts)
            } else {
                message = null
            }
        } else {
            val data3: String = webMessageBoundaryInterface.getData()
            message = WebMessageData(data3, webPorts)
        }
        if (message != null) {
            // getOrCreatePeer returns the peer already attached to this boundary object or builds
            // one through the TaggedCallable, so repeated messages from the same sender can share
            // one ReplyProxy.
            val replyBoundary: IsomorphicObjectBoundaryInterface = ProxyFactory.newProxy(JsReplyProxyBoundaryInterface::class.java, invocationHandler2) as JsReplyProxyBoundaryInterface
            val replyProxy: ReplyProxy = replyBoundary.getOrCreatePeer(TaggedCallable(replyBoundary, 2)) as ReplyProxy
            (this.delegate as WebMessageCallback).onPostMessage(webView, message, uri, z, replyProxy)
        }
    }

    override
    /**
     * Both branches return a task already completed with null. Null settings only log; otherwise
     * cached reports are sent with the controller's config, and the startup task is completed with
     * trySetResult, which does not throw if it is already complete.
     */
    fun then(appSettingsData: Any?): Task<Any?> {
        val task: Task<Any?>
        if (appSettingsData == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            task = Tasks.forResult(null)
        } else {
            val holder: TaggedHolder = this.delegate as TaggedHolder
            // prepare runs on the controller before its reportSender and startupTask are used.
            ReportController.prepare(holder.target as ReportController)
            val controller: ReportController = holder.target as ReportController
            controller.reportSender.sendReports(null, controller.config.data)
            controller.startupTask.trySetResult(null)
            task = Tasks.forResult(null)
        }
        return task
    }

    override
    /**
     * Logs, then asks the fragment held in delegate to show its native ad.
     */
    fun onNativeAdShown(nativeAd: NativeAd?) {
        Log.i("native_manager_ad_log", "onAdLoaded: Native Ad Loaded")
        (this.delegate as BrowserFragment).showNativeAd()
    }

    /**
     * Reads an element's binary payload of i2 bytes from the input. The two block ids 161 and 163
     * take the sample path; the other listed ids read or skip into parser and track fields, and
     * any other id throws.
     */
    fun parseBlock(i: Int, i2: Int, extractorInput: MediaInput) {
        val parser: MkvParser = this.delegate as MkvParser
        val tracks = parser.tracks
        // Scratch bytes 0 to 3 hold the block's timecode (two bytes), flags and lace count, so
        // lace sizes start at byte 4.
        var offset = 4
        if (i != 161 && i != 163) {
            when (i) {
                165 -> {
                    // Additions are read only after a block header has been parsed (blockState 2).
                    // Only additional id 4 on a track with codec V_VP9 is kept; any other addition
                    // is skipped.
                    if (parser.blockState == 2) {
                        val track = tracks.get(parser.blockTrackNumber) as MkvTrack?
                        if (parser.blockAdditionalId == 4 && "V_VP9" == track!!.codecId) {
                            val additionalData = parser.blockAdditionalData
                            additionalData.reset(i2)
                            extractorInput.readFully(additionalData.data, 0, i2, false)
                        } else {
                            extractorInput.skipFully(i2)
                        }
                    }
                }
                16877 -> {
                    parser.checkInTrackEntry(i)
                    val track: MkvTrack = parser.currentTrack
                    val blockAddIdType: Int = track.blockAddIdType
                    // The type was set earlier by handleIntegerElement id 16871; only the two
                    // accepted values keep the bytes, and anything else is skipped.
                    if (blockAddIdType != 1685485123 && blockAddIdType != 1685480259) {
                        extractorInput.skipFully(i2)
                    } else {
                        track.dolbyVisionConfigBytes = ByteArray(i2)
                        extractorInput.readFully(track.dolbyVisionConfigBytes, 0, i2, false)
                    }
                }
                16981 -> {
                    parser.checkInTrackEntry(i)
                    parser.currentTrack.sampleStrippedBytes = ByteArray(i2)
                    extractorInput.readFully(parser.currentTrack.sampleStrippedBytes, 0, i2, false)
                }
                18402 -> {
                    // The bytes are read before checkInTrackEntry runs, and are then stored in new
                    // CipherParams on the current track.
                    val bArr: ByteArray = ByteArray(i2)
                    extractorInput.readFully(bArr, 0, i2, false)
                    parser.checkInTrackEntry(i)
                    parser.currentTrack.cryptoData = CipherParams(1, bArr, 0, 0)
                }
                21419 -> {
                    val seekIdScratch = parser.seekIdScratch
                    // The id is right-aligned in a zeroed 4-byte buffer and read as an unsigned
                    // big-endian int; for example 2 bytes 0x12 0x34 give 00 00 12 34, which is
                    // 4660. This needs i2 of at most 4.
                    Arrays.fill(seekIdScratch.data, 0.toByte())
                    extractorInput.readFully(seekIdScratch.data, 4 - i2, i2, false)
                    seekIdScratch.setPosition(0)
                    parser.seekEntryId = seekIdScratch.readUnsignedInt().toInt()
                }
                25506 -> {
                    parser.checkInTrackEntry(i)
                    parser.currentTrack.codecPrivate = ByteArray(i2)
                    extractorInput.readFully(parser.currentTrack.codecPrivate, 0, i2, false)
                }
                30322 -> {
                    parser.checkInTrackEntry(i)
                    parser.currentTrack.projectionData = ByteArray(i2)
                    extractorInput.readFully(parser.currentTrack.projectionData, 0, i2, false)
                }
                else -> {
                    throw IoExceptionWrapper.create("Unexpected id: $i", null)
                }
            }
        } else {
            // blockState records progress through the block: 0 nothing read, 1 track number read,
            // 2 header and lace sizes read. It is kept in the parser, so a later call resumes
            // after the last completed step.
            val blockState: Int = parser.blockState
            val scratch = parser.scratch
            if (blockState == 0) {
                // Reads the track number as a varint of at most 8 bytes; its length is kept
                // because every size computed below subtracts it.
                val reader = parser.varintReader
                parser.blockTrackNumber = reader.readVarint(extractorInput, false, true, 8).toInt()
                parser.trackNumberLength = reader.lastLength
                // Unset time value
                parser.blockDurationUs = -9223372036854775807L
                parser.blockState = 1
                scratch.reset(0)
            }
            // When the number does not match a known track, the rest of the block is skipped at
            // the end of this method and the state is reset.
            val track2 = tracks.get(parser.blockTrackNumber) as MkvTrack?
            if (track2 != null) {
                // Fails here when the track has no output set.
                track2.output!!
                if (parser.blockState == 1) {
                    // Fills scratch up to 3 bytes. The lacing kind is bits 1 and 2 of the flags
                    // byte; for example flags 0x06 give 3 and 0x04 give 2.
                    parser.readScratch(extractorInput, 3)
                    val lacing: Int = (scratch.data[2].toInt() and 6) shr 1
                    if (lacing == 0) {
                        parser.sampleCount = 1
                        // The size array is reused across blocks and grows only when too small, to
                        // at least double its old length.
                        var sizes: IntArray? = parser.sampleSizes
                        if (sizes == null) {
                            sizes = IntArray(1)
                        } else if (sizes.size < 1) {
                            sizes = IntArray(Math.max(sizes.size * 2, 1))
                        }
                        parser.sampleSizes = sizes
                        // With no lacing, the one sample is everything after the track number and
                        // the 3 header bytes; for example i2 = 100 with a 1-byte track number
                        // gives 96.
                        sizes[0] = i2 - parser.trackNumberLength - 3
                    } else {
                        parser.readScratch(extractorInput, 4)
                        // Byte 3 holds the sample count minus one; for example 0x03 gives 4
                        // samples.
                        val count: Int = (scratch.data[3].toInt() and 0xff) + 1
                        parser.sampleCount = count
                        var sizes: IntArray? = parser.sampleSizes
                        if (sizes == null) {
                            sizes = IntArray(count)
                        } else if (sizes.size < count) {
                            sizes = IntArray(Math.max(sizes.size * 2, count))
                        }
                        parser.sampleSizes = sizes
                        if (lacing != 2) {
                            if (lacing == 1) {
                                // Each size is the sum of its bytes, ended by a byte below 255
                                var index = 0
                                var total = 0
                                var last = 0
                                while (true) {
                                    last = parser.sampleCount - 1
                                    if (index >= last) {
                                        break
                                    }
                                    parser.sampleSizes[index] = 0
                                    while (true) {
                                        val next = offset + 1
                                        parser.readScratch(extractorInput, next)
                                        val value: Int = scratch.data[offset].toInt() and 0xff
                                        parser.sampleSizes[index] += value
                                        val size: Int = parser.sampleSizes[index]
                                        if (value != 255) {
                                            total += size
                                            index++
                                            offset = next
                                            break
                                        }
                                        offset = next
                                    }
                                }
                                // The last sample takes what remains. For example, i2 = 600, a
                                // 1-byte track number, 2 samples and size bytes 255, 45 give a
                                // first size of 300 with offset ending at 6, so the last is 600 −
                                // 1 − 6 − 300 = 293.
                                parser.sampleSizes[last] = i2 - parser.trackNumberLength - offset - total
                            } else {
                                if (lacing != 3) {
                                    throw IoExceptionWrapper.create("Unexpected lacing value: $lacing", null)
                                }
                                // EBML lacing: first size as varint, the rest as signed differences
                                var index = 0
                                var total = 0
                                var last = 0
                                while (true) {
                                    last = parser.sampleCount - 1
                                    if (index >= last) {
                                        break
                                    }
                                    parser.sampleSizes[index] = 0
                                    var next = offset + 1
                                    parser.readScratch(extractorInput, next)
                                    // A zero byte has no set bit to mark the varint's length, so
                                    // the size cannot be read.
                                    if (scratch.data[offset].toInt() == 0) {
                                        throw IoExceptionWrapper.create("No valid varint length mask found", null)
                                    }
                                    var bit = 0
                                    var value = 0L
                                    while (true) {
                                        if (bit >= 8) {
                                            value = 0L
                                            offset = next
                                            break
                                        }
                                        // The position of the first set bit gives the length: bit
                                        // counts the extra bytes that follow.
                                        val mask: Int = 1 shl (7 - bit)
                                        if ((scratch.data[offset].toInt() and mask) == 0) {
                                            bit++
                                            continue
                                        }
                                        val end: Int = next + bit
                                        parser.readScratch(extractorInput, end)
                                        // The marker bit is cleared and the following bytes
                                        // appended big-endian to form the value.
                                        value = (scratch.data[offset].toInt() and 0xff and mask.inv()).toLong()
                                        while (next < end) {
                                            value = (value shl 8) or (scratch.data[next].toInt() and 0xff).toLong()
                                            next++
                                        }
                                        if (index > 0) {
                                            // Every size after the first is a signed difference
                                            // stored with a bias of 2^(7·length−1) − 1; for
                                            // example a 1-byte 0xBF gives 63 − 63 = 0, the same
                                            // size as the previous sample.
                                            value -= (1L shl (bit * 7 + 6)) - 1L
                                        }
                                        offset = end
                                        break
                                    }
                                    // Checked before narrowing to Int so an out-of-range
                                    // difference fails instead of wrapping.
                                    if (value < -2147483648L || value > 2147483647L) {
                                        throw IoExceptionWrapper.create("EBML lacing sample size out of range.", null)
                                    }
                                    var size: Int = value.toInt()
                                    val sampleSizes: IntArray = parser.sampleSizes
                                    if (index != 0) {
                                        // Adding the previous size turns the difference into an
                                        // absolute size.
                                        size += sampleSizes[index - 1]
                                    }
                                    sampleSizes[index] = size
                                    total += size
                                    index++
                                }
                                parser.sampleSizes[last] = i2 - parser.trackNumberLength - offset - total
                            }
                        } else {
                            // Fixed-size lacing
                            val size: Int = i2 - parser.trackNumberLength - 4
                            val sampleCount: Int = parser.sampleCount
                            Arrays.fill(sizes, 0, sampleCount, size / sampleCount)
                        }
                    }
                    val data: ByteArray = scratch.data
                    // Byte 0 keeps its sign, so the timecode is a signed 16-bit offset from the
                    // cluster; for example 0xFF 0xFE gives −2.
                    val high: Int = data[0].toInt() shl 8
                    val timecode: Int = (data[1].toInt() and 0xff) or high
                    val clusterTimecodeUs: Long = parser.clusterTimecodeUs
                    parser.blockTimeUs = parser.scaleTimecodeToUs(timecode.toLong()) + clusterTimecodeUs
                    // 1 when the track's type is 2, or for id 163 when the top flag bit is set; 0
                    // otherwise.
                    parser.blockFlags = if (track2.type != 2 && (i != 163 || (scratch.data[2].toInt() and 0x80) != 128)) 0 else 1
                    parser.blockState = 2
                    parser.sampleIndex = 0
                }

                // For id 163 each sample is written and committed at once, at the block time plus
                // its index times the track's default duration converted from ns to µs; for
                // example 20,000,000 ns and index 2 give +40,000 µs.
                if (i == 163) {
                    while (true) {
                        val index: Int = parser.sampleIndex
                        if (index >= parser.sampleCount) {
                            break
                        }
                        val k: Int = parser.writeSample(extractorInput, track2, parser.sampleSizes[index], false)
                        val blockTimeUs: Long = parser.blockTimeUs
                        parser.commitSample(track2, parser.sampleIndex * track2.defaultSampleDurationNs / 1000 + blockTimeUs, parser.blockFlags, k, 0)
                        // Incremented only after the commit, so a later call continues with the
                        // next uncommitted sample.
                        parser.sampleIndex++
                    }
                    parser.blockState = 0
                    return
                }
                // For id 161 samples are only written and the returned values are stored back into
                // sampleSizes; blockState stays 2, unlike the 163 path, so additions (id 165) can
                // still be read for this block.
                while (true) {
                    val index: Int = parser.sampleIndex
                    if (index >= parser.sampleCount) {
                        return
                    }
                    val sampleSizes: IntArray = parser.sampleSizes
                    sampleSizes[index] = parser.writeSample(extractorInput, track2, sampleSizes[index], true)
                    parser.sampleIndex++
                }
            }
            // Reached only for an unknown track; the header bytes after the track number are not
            // read on this path, so the skip covers the rest of the element.
            extractorInput.skipFully(i2 - parser.trackNumberLength)
            parser.blockState = 0
        }
    }

    override
    fun isUri(value: Any): Boolean {
        return value is Uri
    }

    /**
     * Stores unsigned integer elements into parser or current-track fields. Ids not listed are
     * ignored, and several ids only check the value and throw when it is not supported.
     */
    fun handleIntegerElement(i: Int, j: Long) {
        val parser: MkvParser = this.delegate as MkvParser

        when (i) {
            // Each validation branch here accepts one value (1 or 2 for the read version) and
            // throws IoExceptionWrapper otherwise, so a file using an unsupported setting fails
            // early.
            20529 -> if (j != 0L) {
                throw IoExceptionWrapper.create("ContentEncodingOrder $j not supported", null)
            }

            20530 -> if (j != 1L) {
                throw IoExceptionWrapper.create("ContentEncodingScope $j not supported", null)
            }

            131 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.type = j.toInt()
            }
            136 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.flagDefault = j == 1L
            }
            // Timecode values are scaled to microseconds using timecodeScale, which id 2807729
            // sets.
            155 -> parser.blockDurationUs = parser.scaleTimecodeToUs(j)
            159 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.channelCount = j.toInt()
            }
            176 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.width = j.toInt()
            }
            179 -> {
                parser.checkInCues(i)
                // Appended in step with cuePositions so both lists stay index-aligned.
                parser.cueTimes.add(parser.scaleTimecodeToUs(j))
            }
            186 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.height = j.toInt()
            }
            215 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.number = j.toInt()
            }
            231 -> parser.clusterTimecodeUs = parser.scaleTimecodeToUs(j)
            238 -> parser.blockAdditionalId = j.toInt()
            // Adds only the first position seen in each cue point; startMasterElement id 187
            // clears the flag for the next one.
            241 -> if (!parser.cuePointPositionSeen) {
                parser.checkInCues(i)
                parser.cuePositions.add(j)
                parser.cuePointPositionSeen = true
            }
            // The element's presence alone sets the flag; its value is not used.
            251 -> parser.hasReferenceBlock = true
            16871 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.blockAddIdType = j.toInt()
            }
            16980 -> if (j != 3L) {
                throw IoExceptionWrapper.create("ContentCompAlgo $j not supported", null)
            }

            17029 -> if (j < 1L || j > 2L) {
                throw IoExceptionWrapper.create("DocTypeReadVersion $j not supported", null)
            }

            17143 -> if (j != 1L) {
                throw IoExceptionWrapper.create("EBMLReadVersion $j not supported", null)
            }

            18401 -> if (j != 5L) {
                throw IoExceptionWrapper.create("ContentEncAlgo $j not supported", null)
            }

            18408 -> if (j != 1L) {
                throw IoExceptionWrapper.create("AESSettingsCipherMode $j not supported", null)
            }

            21420 -> {
                // Stored relative to the segment; adding its position makes it absolute, for
                // example 1040 for a segment at 40 and a value of 1000.
                parser.seekEntryPosition = j + parser.segmentPosition
            }

            // Maps 0 to 0, 1 to 2, 3 to 1 and 15 to 3; any other value leaves the -1 default set
            // in startMasterElement.
            21432 -> {
                val mode = j.toInt()
                parser.checkInTrackEntry(i)
                if (mode != 0) {
                    if (mode != 1) {
                        if (mode != 3) {
                            if (mode == 15) {
                                parser.currentTrack.stereoMode = 3
                            }
                        } else {
                            parser.currentTrack.stereoMode = 1
                        }
                    } else {
                        parser.currentTrack.stereoMode = 2
                    }
                } else {
                    parser.currentTrack.stereoMode = 0
                }
            }

            21680 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.displayWidth = j.toInt()
            }

            21682 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.displayUnit = j.toInt()
            }

            21690 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.displayHeight = j.toInt()
            }
            21930 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.flagForced = j == 1L
            }
            21998 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.maxBlockAdditionId = j.toInt()
            }
            22186 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.codecDelayNs = j
            }
            22203 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.seekPreRollNs = j
            }
            25188 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.audioBitDepth = j.toInt()
            }
            30114 -> parser.discardPaddingNs = j
            // Values 0 to 3 are copied as-is; others leave the -1 default.
            30321 -> {
                parser.checkInTrackEntry(i)
                val projection = j.toInt()
                if (projection != 0) {
                    if (projection == 1) {
                        parser.currentTrack.projectionType = 1
                    } else if (projection == 2) {
                        parser.currentTrack.projectionType = 2
                    } else if (projection == 3) {
                        parser.currentTrack.projectionType = 3
                    }
                } else {
                    parser.currentTrack.projectionType = 0
                }
            }
            2352003 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.defaultSampleDurationNs = j.toInt()
            }
            // Read by scaleTimecodeToUs for every later timecode conversion.
            2807729 -> parser.timecodeScale = j
            // Maps 1 to 2 and 2 to 1; any other value keeps the -1 default.
            21945 -> {
                parser.checkInTrackEntry(i)
                val range = j.toInt()
                if (range != 1) {
                    if (range == 2) {
                        parser.currentTrack.colorRange = 1
                    }
                } else {
                    parser.currentTrack.colorRange = 2
                }
            }
            21946 -> {
                parser.checkInTrackEntry(i)
                // -1 from the lookup means no mapping, so the default is kept.
                val transfer = ColorCodes.toTransfer(j.toInt())
                if (transfer != -1) {
                    parser.currentTrack.colorTransfer = transfer
                }
            }
            21947 -> {
                parser.checkInTrackEntry(i)
                // Set even when the value has no mapping, so the track is still marked as carrying
                // color info.
                parser.currentTrack.hasColorInfo = true
                val colorSpace = ColorCodes.toColorSpace(j.toInt())
                if (colorSpace != -1) {
                    parser.currentTrack.colorSpace = colorSpace
                }
            }
            21948 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.maxContentLuminance = j.toInt()
            }
            21949 -> {
                parser.checkInTrackEntry(i)
                parser.currentTrack.maxFrameAverageLuminance = j.toInt()
            }
        }
    }

    /**
     * Version 3 uses TelemetryUtils and any other version logs an error and uses
     * CompositeTransformer; both receive delegate as the LoadErrorPolicy. A missing
     * settings_version key throws JSONException from getInt.
     */
    fun parseSettings(jSONObject: JSONObject): AppSettings {
        val i: Int = jSONObject.getInt("settings_version")
        val settingsParser: SettingsParser
        if (i != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version $i. Using default settings values.", null)
            settingsParser = CompositeTransformer(28)
        } else {
            settingsParser = TelemetryUtils(28)
        }
        return settingsParser.parse(this.delegate as LoadErrorPolicy, jSONObject)
    }

    @Suppress("UNCHECKED_CAST")
    fun unregisterFrameListener(activity: Activity) {
        val tracker: FrameMetricsTracker = this.delegate as FrameMetricsTracker
        val activities: ArrayList<Any?> = tracker.activities as ArrayList<Any?>
        val it: MutableIterator<Any?> = activities.iterator()
        while (it.hasNext()) {
            val reference = it.next() as WeakReference<*>
            if (reference.get() === activity) {
                activities.remove(reference)
                break
            }
        }
        activity.window.removeOnFrameMetricsAvailableListener(tracker.frameListener as m_2)
    }

    override
    /**
     * Runs the function given to the Function0 constructor on first access and returns the cached
     * result afterwards.
     */
    fun get(): Any? {
        return (this.delegate as Lazy<*>).value
    }
}

/**
 * Names the placeholder type of the two loading views hidden in onAdLoadFailed.
 */
private typealias ShimmerFrameLayoutAlias = com.facebook.shimmer.ShimmerFrameLayout
