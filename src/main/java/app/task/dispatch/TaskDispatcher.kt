/*
 * Holds an integer opcode and four untyped arguments, and when run, casts the arguments to the
 * types that opcode expects and performs one call or short sequence with them. Opcodes 0 through
 * 26 each have their own branch, and any other value, including negatives, falls to the final
 * branch, which calls InMobiSdk.a. Most branches only forward the casted arguments to one static
 * method. Opcode 0 looks up a transport backend and hands decorated items to a locked listener, 1
 * runs an on-device prediction and stores its label, 2 cancels work before scheduling, and 3
 * writes session metadata files. The creator must supply arguments in the order and types the
 * chosen branch casts, or run throws ClassCastException.
 */
package app.task.dispatch

import transport.AsyncItemList
import transport.TransportContext
import playback.AdListener2
import sdk.FacebookSdk
import utility.PermissionCallback
import scheduling.DownloadSelectionFragment
import scheduling.WorkUtils
import model.WorkKey
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import androidx.work.impl.WorkDatabase
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.c5_2
import com.applovin.impl.fc_2
import com.applovin.impl.ka_2
import com.applovin.impl.la_2
import com.applovin.impl.sb_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.v_2
import com.applovin.sdk.AppLovinAd
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.C7_2
import com.inmobi.media.Mc
import com.inmobi.media.N4_2
import com.inmobi.media.Nc
import com.inmobi.media.f6_2
import com.inmobi.media.m6_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.downloader.AssetDownloadListener
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.load.`BaseAdLoader$assetDownloadListener$1`
import com.vungle.ads.internal.load.`MraidJsLoader$downloadJs$1$2`
import com.vungle.ads.internal.model.AdPayload
import com.yandex.mobile.ads.impl.m10
import com.yandex.mobile.ads.impl.ni0
import com.yandex.mobile.ads.impl.ot0
import com.yandex.mobile.ads.impl.v11
import com.yandex.mobile.ads.impl.x31
import io.appmetrica.analytics.impl.D0_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.bidmachine.iab.mraid.MraidPlacementType
import io.bidmachine.media3.exoplayer.source.MediaLoadData
import io.bidmachine.media3.exoplayer.source.MediaSource
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener
import io.bidmachine.util.Executable
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import media.ChunkListener
import media.LoadError
import media.LoadRequest
import callback.ResultCallback
import initialization.InitializationCallback
import images.ImageTarget
import app.belvera.CrashReporter
import app.utils.ModelRunner
import app.utils.EventType
import app.di.IndicatorRenderer
import crash.CrashFileStore
import common.CloseUtils
import metadata.MetadataJson
import metadata.MetadataStore
import prediction.PredictionHandler
import prediction.PredictionUtils
import prediction.PredictionStore
import encoder.EventEncoder

/**
 * Runnable that performs one of several deferred calls, selected by [opcode],
 * on the four captured arguments.
 */
class TaskDispatcher(
    val opcode: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?
) : Runnable {
    /**
     * Copies the four fields into locals once, so each branch works from the values present at the
     * start of the call. Casts come before any other work in every branch, so a type mismatch is
     * normally thrown before any side effect.
     */
    override fun run() {
        val c1 = this.firstArg
        val d1 = this.secondArg
        val f1 = this.thirdArg
        val g = this.fourthArg
        when (opcode) {
            // Expects first AdRevenueListener, second TransportContext, third ResultCallback,
            // fourth AsyncItemList. The casts sit outside the try, so a wrong type escapes run
            // instead of reaching the callback.
            0 -> {
                d1 as TransportContext
                f1 as ResultCallback
                g as AsyncItemList
                c1 as AdRevenueListener

                val scheduler = c1
                val transportContext = d1
                val executable = f1
                val asyncItemList = g

                val logger = AdRevenueListener.logger
                try {
                    // The backend is found by the context's backendName. A missing backend is
                    // reported to the callback as an IllegalArgumentException rather than thrown,
                    // and nothing is scheduled.
                    val backend = scheduler.backendRegistry.get(transportContext.backendName)
                    if (backend == null) {
                        val str = "Transport backend '${transportContext.backendName}' is not registered"
                        logger.warning(str)
                        executable.onResult(IllegalArgumentException(str))
                    } else {
                        // The decorated list, not the original items, is what the listener
                        // receives.
                        val decorated = (backend as EventEncoder).decorate(asyncItemList)

                        val guard = scheduler.guard
                        val listener = DownloadClickListener(
                            scheduler,
                            transportContext, decorated, 0
                        )

                        (guard as IndicatorRenderer).runLocked(listener)

                        // Success is reported only after runLocked returns, so an exception from
                        // the locked run is caught below and reported instead. On every path that
                        // gets this far, the callback is reached once.
                        executable.onResult(null)
                    }
                } catch (e: Exception) {
                    // Any Exception from lookup, decoration or the locked run is logged and passed
                    // to the callback. Errors are not caught here.
                    logger.warning("Error scheduling event " + e.message)
                    executable.onResult(e)
                }
                Unit
            }
            // Expects first the view JSONObject, second the button text, third a
            // PredictionHandler, fourth the path id.
            1 -> {
                val viewData = c1 as JSONObject
                val buttonText = d1 as String
                val parameters = f1 as PredictionHandler
                val pathID = g as String

                // When CrashReporter tracks PredictionHandler, the branch returns at once and no
                // prediction is made.
                if (CrashReporter.isTracked(PredictionHandler::class.java)) return

                // The inner catch swallows every Exception, so the outer catch only sees
                // Throwables that are not Exceptions, such as Errors, and reports them against
                // PredictionHandler.
                try {
                    try {
                        val context = PermissionCallback.getAppLocale(FacebookSdk.getApplicationContext())
                        // A null locale makes the !! throw NullPointerException, which the inner
                        // catch swallows, so the branch silently ends.
                        val language = context!!.lowercase(Locale.getDefault())
                        val list = PredictionUtils.extractFeatures(language, viewData)
                        val fields = PredictionUtils.buildText(buttonText, parameters.screenName, language)

                        // If feature extraction yields null, the model is not called and nothing
                        // is saved.
                        if (list != null) {
                            // Each argument array has one element, so element 0 of the result is
                            // the label for this single input.
                            val predictResult = ModelRunner.predict(
                                EventType.MTML_APP_EVENT_PREDICTION,
                                arrayOf(list),
                                arrayOf(fields)
                            )

                            if (predictResult != null) {
                                val eventType = predictResult[0]
                                // The label is saved under pathID whatever its value, even
                                // "other". Only labels other than "other" are also recorded with
                                // the button text and features.
                                PredictionStore.save(pathID, eventType)
                                if (eventType != "other") {
                                    PredictionUtils.recordPrediction(eventType, buttonText, list)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // prediction failures are ignored
                    }
                } catch (th: Throwable) {
                    CrashReporter.reportCrash(PredictionHandler::class.java, th)
                }
            }
            // Expects first a list of DownloadSelectionFragment, second a WorkKey, third
            // androidx.work.b_2, fourth a WorkDatabase. Every fragment cancels the key's workId
            // before the same list is passed to scheduling.
            2 -> {
                val callbacks = c1 as List<DownloadSelectionFragment>

                for (fragment in callbacks) {
                    // The WorkKey cast happens inside the loop, so with an empty list the second
                    // argument is never cast, but scheduling still runs.
                    fragment.cancel((d1 as WorkKey).workId)
                }
                WorkUtils.schedule(f1 as androidx.work.b_2, g as WorkDatabase, callbacks)
                Unit
            }
            // Expects first a CrashFileStore, second the session id, third an attribute map,
            // fourth a list of entries. The three writes are independent, and each one is skipped
            // when it has nothing to write.
            3 -> {
                val metadata = c1 as CrashFileStore
                // A null user id skips the user-data file entirely.
                val reference = (metadata.userIdReference as AtomicMarkableReference<*>).reference as String?
                val sessionId = d1 as String
                val metadataStore = metadata.store as MetadataStore
                if (reference != null) {
                    // The id is read from the reference a second time, and that second read is the
                    // value written.
                    val userId = (metadata.userIdReference as AtomicMarkableReference<*>).reference as String?
                    val file = metadataStore.files.sessionFile(sessionId, "user-data")
                    var writer: Writer? = null
                    try {
                        // The JSON is built before the file is opened, so if building fails,
                        // writer stays null when closeQuietly runs.
                        val json: JSONObject = MetadataJson()
                        json.put("userId", userId)
                        val content = json.toString()
                        // FileOutputStream without append truncates, so any earlier user-data file
                        // for the session is replaced.
                        writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), MetadataStore.CHARSET))
                        writer.write(content)
                        writer.flush()
                    } catch (e: Exception) {
                        // Failures are only logged, and the attribute and entry writes below still
                        // run.
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                    } finally {
                        // Runs after both success and failure, closing the writer if it was
                        // opened.
                        CloseUtils.closeQuietly(writer, "Failed to close user metadata file.")
                    }
                }
                val attributes = f1 as Map<String, String>
                // An empty map writes nothing. A non-empty one is written with false as the third
                // argument.
                if (!attributes.isEmpty()) {
                    metadataStore.writeAttributes(sessionId, attributes, false)
                }
                val entries = g as List<*>
                // An empty list likewise writes nothing.
                if (!entries.isEmpty()) {
                    metadataStore.writeEntries(sessionId, entries)
                }
                Unit
            }
            // Forwards all four arguments, in capture order, to the static b of c5_2.
            4 -> {
                val controller = c1 as c5_2
                val listenerId = d1 as com.applovin.impl.adview.a_2
                val activity = f1 as Activity
                val placement = g as String

                com.applovin.impl.c5_2.b(controller, listenerId, activity, placement)
                Unit
            }
            // Forwards all four, in capture order, to fc_2.H.
            5 -> {
                val eventListener = c1 as AppLovinAdViewEventListener
                val ad = d1 as AppLovinAd
                val adView = f1 as AppLovinAdView
                val errorCode = g as AppLovinAdViewDisplayErrorCode

                fc_2.H(eventListener, ad, adView, errorCode)
                Unit
            }
            // The third argument is passed without a cast, so any value, null included, is
            // accepted there. The List<Any> cast checks only that the fourth argument is a List,
            // not its element types.
            6 -> {
                val adLoader = c1 as la_2
                val adRequest = d1 as ka_2
                val eventListeners = g as List<Any>

                com.applovin.impl.la_2.b(adLoader, adRequest, f1, eventListeners)
                Unit
            }
            7 -> {
                val interstitial = c1 as sb_2
                val parentView = d1 as ViewGroup
                val observer = g as AppLovinFullscreenAdViewObserver
                val context_ = f1 as Context

                // The call order differs from capture order: first, third, fourth, then second.
                com.applovin.impl.sb_2.a(interstitial, context_, observer, parentView)
                Unit
            }
            8 -> {
                val sdkContext = c1 as com.applovin.impl.sdk.c_2
                val sourceFile = d1 as File
                val listener = f1 as com.applovin.impl.sdk.c_2.c_3
                val request = g as com.applovin.impl.sdk.c_2.a_2

                com.applovin.impl.sdk.c_2.b(sdkContext, sourceFile, listener, request)
                Unit
            }
            // The first and second arguments are cast inline at the call, and the order matches
            // capture order.
            9 -> {
                val imageView = f1 as ImageView
                val callback = g as Uri
                ImageViewUtils.d(c1 as com.applovin.impl.sdk.j, d1 as String, imageView, callback)
                Unit
            }
            // Forwards all four, in capture order, to v_2.a.
            10 -> {
                val source = c1 as v_2
                val listener = d1 as v_2.b_2
                val uri = f1 as String
                val mimeType = g as String

                com.applovin.impl.v_2.a(source, listener, uri, mimeType)
                Unit
            }
            // Forwards context, app id, initializer and callback, in capture order, to
            // VungleInitializer.a.
            11 -> {
                val context_ = c1 as Context
                val appId = d1 as String
                val initializer = f1 as VungleInitializer
                val callback = g as InitializationCallback

                VungleInitializer.a(context_, appId, initializer, callback)
                Unit
            }
            // Calls the static a of the listener class, passing the listener instance as its
            // second argument.
            12 -> {
                val requester = c1 as File
                val filePath = d1 as `BaseAdLoader$assetDownloadListener$1`
                val loader = f1 as DownloadRequest
                val download = g as BaseAdLoader

                `BaseAdLoader$assetDownloadListener$1`.a(requester, filePath, loader, download)
                Unit
            }
            // Opcodes 13 and 14 call b and a of the same class. Here the first, second and fourth
            // arguments are all Files.
            13 -> {
                val file1 = c1 as File
                val file2 = d1 as File
                val payload = f1 as AdPayload
                val request = g as File

                `MraidJsLoader$downloadJs$1$2`.b(file1, file2, payload, request)
                Unit
            }
            // Expects first a DownloadError, second a DownloadRequest, third an AdPayload, fourth
            // a File.
            14 -> {
                val error = c1 as AssetDownloadListener.DownloadError
                val request = d1 as DownloadRequest
                val payload = f1 as AdPayload
                val errorThrowable = g as File

                `MraidJsLoader$downloadJs$1$2`.a(error, request, payload, errorThrowable)
                Unit
            }
            15 -> {
                // Only the ObjectRef type is checked at runtime, because its String type argument
                // is erased.
                val objectRef = c1 as Ref.ObjectRef<String>
                val loader = d1 as m10
                val errorReason = f1 as String
                val token = g as ImageTarget

                m10.e(objectRef, loader, errorReason, token)
                Unit
            }
            // Like opcode 15 but calls m10.b, with the String third and the ImageView fourth.
            16 -> {
                val objectRef = c1 as Ref.ObjectRef<*>
                val loader = d1 as m10
                val token = f1 as String
                val errorReason = g as ImageView

                m10.b(objectRef, loader, token, errorReason)
                Unit
            }
            // Forwards a Context, an ot0, a v11.a_2 and a v11, in capture order, to v11.b.
            17 -> {
                val id = c1 as Context
                val vastJob = d1 as ot0
                val callback = f1 as com.yandex.mobile.ads.impl.v11.a_2
                val noFillException = g as v11

                com.yandex.mobile.ads.impl.v11.b(id, vastJob, callback, noFillException)
                Unit
            }
            // The fourth argument's type, x31.a_2, encloses the second argument's type, and both
            // are passed to the static b.
            18 -> {
                val requester = c1 as x31
                val pendingJob = d1 as x31.a_2.a_3
                val api = f1 as ni0
                val callback = g as x31.a_2

                x31.a_2.a_3.b(requester, pendingJob, api, callback)
                Unit
            }
            // Forwards a D0_2, two Strings and PluginErrorDetails, in capture order, to D0_2.a.
            19 -> {
                val crashParams = c1 as D0_2
                val errorDetails = d1 as String
                val errorMessage = f1 as String
                val condition = g as PluginErrorDetails

                D0_2.a(crashParams, errorDetails, errorMessage, condition)
                Unit
            }
            // The dispatcher instance goes to the static e as its first argument, followed by the
            // listener, period id and load data.
            20 -> {
                val error = c1 as MediaSourceEventListener.EventDispatcher
                val tag = d1 as MediaSourceEventListener
                val file = f1 as MediaSource.MediaPeriodId
                val clock = g as MediaLoadData

                MediaSourceEventListener.EventDispatcher.e(error, tag, file, clock)
                Unit
            }
            // Forwards the placement type and two Strings after the first argument to its class's
            // static o.
            21 -> {
                val requester = c1 as io.bidmachine.rendering.internal.adform.html.a_2
                val value = d1 as MraidPlacementType
                val content = f1 as String
                val baseUrl = g as String

                io.bidmachine.rendering.internal.adform.html.a_2.o(requester, value, content, baseUrl)
                Unit
            }
            // Forwards a Context, a Uri and an Executable after the first argument to j.b.
            22 -> {
                val appEvents = c1 as io.bidmachine.rendering.internal.j
                val appSessionId = d1 as Context
                val builtInEvents = f1 as Uri
                val parameters = g as Executable

                io.bidmachine.rendering.internal.j.b(appEvents, appSessionId, builtInEvents, parameters)
                Unit
            }
            // This is the only branch that calls an instance method. It reads index from the first
            // argument, which is not passed on itself, and passes it with the LoadRequest and
            // LoadError to the ChunkListener.
            23 -> {
                val runnable = c1 as AdListener2
                val index = runnable.index
                val adDataList_ = d1 as ChunkListener
                val loader = f1 as LoadRequest
                val requester = g as LoadError

                adDataList_.onLoadEvent(index, loader, requester)
                Unit
            }
            // Forwards a String, a C7_2, a JSONObject and a String, in capture order, to C7_2.a.
            24 -> {
                val tag = c1 as String
                val loadState = d1 as C7_2
                val exception = f1 as JSONObject
                val filePath = g as String

                C7_2.a(tag, loadState, exception, filePath)
                Unit
            }
            // The call goes to Mc.b even though the third argument is cast to Nc.
            25 -> {
                val sdk = c1 as com.inmobi.media.h_2
                val provider = d1 as AdConfig
                val listener = f1 as Nc
                val errorMessage = g as N4_2

                Mc.b(sdk, provider, listener, errorMessage)
                Unit
            }
            // Forwards an m6_2, a Context, a String and an f6_2, in capture order, to m6_2.a.
            26 -> {
                val executor = c1 as m6_2
                val tag = d1 as Context
                val reason = f1 as String
                val errorMessage = g as f6_2

                com.inmobi.media.m6_2.a(executor, tag, reason, errorMessage)
                Unit
            }
            else -> {
                // Reached for every opcode outside 0 to 26. Expects a Context, a
                // SdkInitializationListener, an app id String and a JSONObject.
                val context_ = c1 as Context
                val callback = d1 as SdkInitializationListener
                val appId = f1 as String
                val config = g as JSONObject

                InMobiSdk.a(context_, callback, appId, config)
                Unit
            }
        }
    }
}
