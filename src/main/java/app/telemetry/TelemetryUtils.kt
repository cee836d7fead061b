/*
 * Collects implementations of many unrelated interfaces in one class. The int type picks what get
 * and construct return, while the other members act the same for every type. The largest member
 * turns track-selection definitions into fixed or adaptive selections. It builds bitrate
 * checkpoints in several passes over arrays it shares and mutates between calls to addCheckpoints.
 * Other members parse crash-report settings from JSON and hide access tokens in logs, and
 * companion helpers build auth-log bundles, strip HTTP response bodies and filter end-to-end
 * headers.
 */
package app.telemetry

import analytics.AnalyticsEventLogger
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Bundle
import android.util.Log
import authlog.AuthLogger
import bandwidth.BandwidthMeter
import callback.ResultCallback
import clock.TimeSource
import com.bumptech.glide.manager.n_2
import construction.ObjectConstructor
import crashsettings.Settings
import crashsettings.SettingsParser
import digest.DigestHolder
import executors.ExecutorWrapper
import failure.FailureTransform
import failure.OperationFailure
import features.FeatureFlags
import fonts.FontInfo
import http.HttpResponse
import immutable.MultimapFactory
import immutable.ReadOnlyList
import immutable.ReadOnlyListBuilder
import kotlin.coroutines.h_2
import modelloader.ModelLoader
import modelloader.ModelLoaderFactory
import modelloader.MultiModelLoaderFactory
import modelloader.RemoteUrl
import modelloader.WrappingModelLoader
import params.Parameters
import pool.PoolFactory
import pool.PoolResetter
import provider.InstanceProvider
import sdk.LoggingBehavior
import sdk.SdkConfig
import sdkinternal.AppSettings
import sdkinternal.AppSettingsManager
import sdkinternal.ErrorClassification
import sdkinternal.LogRedactions
import session.SessionSettings
import time.TimeProvider
import trackselection.AdaptationCheckpoint
import trackselection.AdaptiveTrackSelection
import trackselection.FixedTrackSelection
import trackselection.TrackSelection
import trackselection.TrackSelectionDefinition
import java.io.InputStream
import java.io.Serializable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONException
import org.json.JSONObject

/** Shared implementation whose behavior for several members is picked by [type]. */
open class TelemetryUtils(val type: Int) : ResultCallback, h_2, InstanceProvider, PoolFactory, ModelLoaderFactory,
    AnalyticsEventLogger, ObjectConstructor, FailureTransform, n_2, SettingsParser, PoolResetter {
    /**
     * Type 3 gives a new single-thread executor wrapper and type 9 a fixed string. Any other type,
     * including the 19 set by the secondary constructor, gives a TimeSource.
     */
    override fun get(): Any = when (type) {
        3 -> ExecutorWrapper(Executors.newSingleThreadExecutor(), 0)
        9 -> "com.google.android.datatransport.events"
        else -> TimeSource(1)
    }

    /**
     * Type 20 gives an empty TreeMap with sorted keys; every other type gives an insertion-ordered
     * LinkedHashSet.
     */
    override fun construct(): Any = when (type) {
        20 -> TreeMap<Any, Any>()
        else -> LinkedHashSet<Any>()
    }

    /**
     * Creates a fresh SHA-256 digest holder on each call; a missing algorithm is rethrown
     * unchecked, so callers handle no checked exception.
     */
    override fun create(): Any = try {
        DigestHolder(MessageDigest.getInstance("SHA-256"))
    } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException(e)
    }

    /** Returns the error classification of the app settings, or the default one when there are none. */
    @Synchronized
    fun getErrorClassification(): ErrorClassification {
        // Runs under this instance's lock, so concurrent callers take turns; settings are looked
        // up by the current application id.
        val instance: AppSettings? = AppSettingsManager.getAppSettings(SdkConfig.getApplicationId())
        return if (instance == null) {
            ErrorClassification.defaultClassification()
        } else instance.errorClassification
    }

    /** Builds a fixed selection for single-track definitions and an adaptive one for the others. */
    fun createTrackSelections(
        definitions: Array<TrackSelectionDefinition?>,
        bandwidthMeter: BandwidthMeter?
    ): Array<TrackSelection?> {
        // Holds one checkpoint builder per definition, but only for definitions with more than one
        // track. Each builder starts with a (0, 0) checkpoint; null and single-track definitions
        // get null.
        val selectors = ArrayList<ReadOnlyListBuilder?>()
        for (i in definitions.indices) {
            selectors.add(if (definitions[i] != null && definitions[i]!!.tracks.size > 1) ReadOnlyList.builder().also { it.add(AdaptationCheckpoint(0L, 0L)) } else null)

        }
        // Holds each definition's track bitrates, with -1 counted as 0. A null definition gets an
        // empty array, so the later non-null reads never meet null.
        val allTrackDurationsUs: Array<LongArray?> = arrayOfNulls(definitions.size)
        for (i in definitions.indices) {
            if (definitions[i] == null) {
                allTrackDurationsUs[i] = LongArray(0)
            } else {
                val definition = definitions[i]
                allTrackDurationsUs[i] = LongArray(definition!!.tracks.size)
                for (j in definition.tracks.indices) {
                    val trackDurationsList = allTrackDurationsUs[i]
                    val trackIndex = definition.tracks.get(j)
                    val trackUs = definition.group.formats.get(trackIndex).bitrate
                    trackDurationsList!![j] = if (trackUs == -1L) 0L else trackUs
                }
                // Ascending order puts the lowest bitrate at index 0 for the first pass and lets
                // the later walk climb one step at a time.
                Arrays.sort(allTrackDurationsUs[i])
            }
        }
        // Starts each definition at its lowest bitrate, or 0 when it has none. This array is
        // changed in place and snapshotted by addCheckpoints after every change.
        val adaptiveTrackDurationsUs = LongArray(definitions.size)
        for (i in definitions.indices) {
            adaptiveTrackDurationsUs[i] =
                if (allTrackDurationsUs[i]!!.isEmpty()
            ) 0L else allTrackDurationsUs[i]!!.get(0)
        }
        AdaptiveTrackSelection.addCheckpoints(selectors, adaptiveTrackDurationsUs)
        val contentDurationsInAdaptiveTracksUs =
            MultimapFactory.sortedKeys().listValues().build()
        // Only definitions with two or more bitrates add switch points, size - 1 of them each.
        for (i in definitions.indices) {
            if (allTrackDurationsUs[i]!!.size > 1) {
                val firstQualitiesUs: DoubleArray = DoubleArray(allTrackDurationsUs[i]!!.size)
                for (j in firstQualitiesUs.indices) {
                    val trackDurationUs = allTrackDurationsUs[i]!![j]
                    // A zero bitrate maps to 0.0 because the logarithm of zero would be negative
                    // infinity.
                    firstQualitiesUs[j] =
                        if (trackDurationUs == 0L
                    ) 0.0 else Math.log(trackDurationUs.toDouble())
                }

                // Maps the midpoints between neighbouring natural logarithms, normalized to the
                // range of this definition's values, to the definition index.
                val minLogDurationUs = firstQualitiesUs[0]
                // Example: bitrates 1000, 4000, 16000 have logs spaced ln 4 apart, so the range is
                // 2 ln 4 and the two midpoints normalize to 0.25 and 0.75. Equal bitrates give a
                // zero range, and every midpoint then maps to 1.0.
                val qualityRange =
                    firstQualitiesUs[firstQualitiesUs.size - 1] - minLogDurationUs
                for (k in 0 until firstQualitiesUs.size - 1) {
                    val logDurationUs = (firstQualitiesUs[k] + firstQualitiesUs[k + 1]) * 0.5
                    val normalizedQuality =
                        if (qualityRange == 0.0) 1.0 else (logDurationUs - minLogDurationUs) / qualityRange
                    contentDurationsInAdaptiveTracksUs.put(normalizedQuality, i)
                }
            }
        }
        // Reading values in ascending key order interleaves definitions, so whichever definition
        // has the earliest next switch point is upgraded first.
        val scheduledTrackDurationsUs = ReadOnlyList.copyOf(contentDurationsInAdaptiveTracksUs.values())
        val nextDurationToScheduleIndex = IntArray(definitions.size)
        for (i in 0 until scheduledTrackDurationsUs.size) {
            val trackIndex = scheduledTrackDurationsUs.get(i) as Int
            // Each entry moves its definition up one bitrate. Since there are size - 1 entries per
            // definition, the index ends at size - 1, the highest bitrate. After each step a
            // checkpoint of all current values is recorded.
            nextDurationToScheduleIndex[trackIndex]++
            adaptiveTrackDurationsUs[trackIndex] =
                allTrackDurationsUs[trackIndex]!![nextDurationToScheduleIndex[trackIndex]]
            AdaptiveTrackSelection.addCheckpoints(selectors, adaptiveTrackDurationsUs)
        }
        // The last checkpoint doubles the top value of every definition that has a builder; null
        // and single-track entries keep their value.
        for (i in definitions.indices) {
            if (selectors[i] != null) {
                adaptiveTrackDurationsUs[i] *= 2
            }
        }
        AdaptiveTrackSelection.addCheckpoints(selectors, adaptiveTrackDurationsUs)
        // Turns each builder into its checkpoint list, using an empty list where no builder
        // existed, so every definition index has an entry.
        val oneTrackIndices = ReadOnlyList.builder()
        for (i in 0 until selectors.size) {
            val selector = selectors[i]
            oneTrackIndices.add(if (selector == null) ReadOnlyList.empty() else selector.build())
        }
        val trackGroupArrays = oneTrackIndices.build()
        val selections = arrayOfNulls<TrackSelection>(definitions.size)
        // Null definitions and those with no tracks keep a null selection. Adaptive ones receive
        // the bandwidth meter, the fixed numeric settings and this definition's checkpoint list.
        for (i in definitions.indices) {
            val definition = definitions[i]
            if (definition != null) {
                if (definition.tracks.isNotEmpty()) {
                    selections[i] =
                        if (definition.tracks.size == 1) {
                            FixedTrackSelection(
                                definition.group,
                                intArrayOf(definition.tracks.get(0))
                            )
                        } else {
                            AdaptiveTrackSelection(
                                definition.group,
                                definition.tracks,
                                definition.type,
                                bandwidthMeter,
                                10_000,
                                25_000L,
                                25_000L,
                                trackGroupArrays.get(i) as ReadOnlyList
                            )
                        }
                }
            }
        }
        return selections
    }

    @Synchronized
    fun registerAccessToken(accessToken: String) {
        synchronized(this) {
            // Unless access-token logging is enabled, puts the token into the shared replacement
            // table, mapped to a placeholder text.
            if (!SdkConfig.isLoggingBehaviorEnabled(LoggingBehavior.INCLUDE_ACCESS_TOKENS)) {
                LogRedactions.replacements[accessToken] = "ACCESS_TOKEN_REMOVED"
            }
        }
    }

    override fun onResult(code: Int, payload: Serializable?) {}

    /**
     * Never returns: the failure is thrown to the caller unchanged.
     */
    override fun transform(failure: OperationFailure): Any? {
        throw failure
    }

    override fun teardown() {}

    /**
     * The item must be a MutableList, which is emptied in place; any other type throws
     * ClassCastException.
     */
    override fun reset(item: Any?) {
        (item as MutableList<*>).clear()
    }

    @Throws(JSONException::class)
    override fun parse(timeProvider: TimeProvider, json: JSONObject): Settings {
        json.optInt("settings_version", 0)
        // Missing fields take defaults: cache 3600 s, upload rate 10 per minute, backoff base 1.2
        // and backoff step 60 s.
        val cacheDuration = json.optInt("cache_duration", 3600)
        val uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val backoffStepSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        val session: SessionSettings
        // Without a "session" object the limit still comes out as 8, because the empty object
        // lacks the key.
        if (json.has("session")) {
            val maxEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8)
            session = SessionSettings(maxEvents)
        } else {
            val maxEvents = JSONObject().optInt("max_custom_exception_events", 8)
            session = SessionSettings(maxEvents)
        }
        // Unlike the other fields, "features" is required: getJSONObject throws JSONException when
        // it is absent. Inside it, collect_reports defaults to true and the other two flags to
        // false.
        val features = json.getJSONObject("features")
        val collectReports = features.optBoolean("collect_reports", true)
        val collectAnrs = features.optBoolean("collect_anrs", false)
        val collectBuildIds = features.optBoolean("collect_build_ids", false)
        val featureFlags = FeatureFlags(collectReports, collectAnrs, collectBuildIds)
        val cacheDurationSeconds = cacheDuration.toLong()
        // An explicit expires_at is used as given. Otherwise expiry is the current time plus
        // cache_duration in milliseconds, so the default 3600 gives now + 3,600,000 ms.
        val expiresAt: Long = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            cacheDurationSeconds * 1000L + System.currentTimeMillis()
        }
        return Settings(expiresAt, session, featureFlags, uploadRate, backoffBase, backoffStepSeconds)
    }

    /**
     * Sends no event; it only writes a debug note when that tag is loggable at the given level.
     */
    override fun logEvent(params: Bundle?) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        return manager.getPackageInfo(packageName, 64).signatures
    }

    /**
     * Both font accessors cast the argument to FontInfo, so any other type throws
     * ClassCastException.
     */
    fun getWeight(item: Any?): Int = (item as FontInfo).weight

    fun isItalic(item: Any?): Boolean = (item as FontInfo).italic

    /**
     * Asks the factory for a loader from RemoteUrl to InputStream and wraps it.
     */
    override fun build(factory: MultiModelLoaderFactory): ModelLoader {
        return WrappingModelLoader(factory.build(RemoteUrl::class.java, InputStream::class.java), 1)
    }

    /**
     * Ignores both parameters and sets type 19, which no type switch names, so get and construct
     * take their default branches.
     */
    constructor(first: Parameters, second: Parameters) : this(19) {
        if (!(0.0f <= 0.0f)) {
            throw IllegalArgumentException()
        }
    }

    companion object {
        @JvmStatic
        fun createLogBundle(origin: String?): Bundle {
            val executor: ScheduledExecutorService = AuthLogger.executor
            val logBundle = Bundle()
            logBundle.putLong("1_timestamp_ms", System.currentTimeMillis())
            logBundle.putString("0_auth_logger_id", origin)
            logBundle.putString("3_method", "")
            logBundle.putString("2_result", "")
            logBundle.putString("5_error_message", "")
            logBundle.putString("4_error_code", "")
            logBundle.putString("6_extras", "")
            return logBundle
        }

        @JvmStatic
        fun stripResponseBody(originalResult: HttpResponse?): HttpResponse? {
            var response = originalResult
            if (response?.body != null) {
                val builder = response.newBuilder()
                builder.body = null
                response = builder.build()
            }
            return response
        }

        @JvmStatic
        fun isEndToEndHeader(header: String?): Boolean {
            return !"Connection".equals(header, ignoreCase = true) &&
                    !"Keep-Alive".equals(header, ignoreCase = true) &&
                    !"Proxy-Authenticate".equals(header, ignoreCase = true) &&
                    !"Proxy-Authorization".equals(header, ignoreCase = true) &&
                    !"TE".equals(header, ignoreCase = true) &&
                    !"Trailers".equals(header, ignoreCase = true) &&
                    !"Transfer-Encoding".equals(header, ignoreCase = true) &&
                    !"Upgrade".equals(header, ignoreCase = true)
        }

        /** Passes a message on to [logToSink].  */
        @JvmStatic
        fun logMessage(
            behavior: LoggingBehavior,
            tag: String,
            string: String
        ) {
            logToSink(behavior, tag, string)
        }

        /** Checks whether the behavior is enabled; the formatted message is not written.  */
        @JvmStatic
        fun logFormatted(
            behavior: LoggingBehavior,
            tag: String,
            format: String,
            vararg args: Any?
        ) {
            SdkConfig.isLoggingBehaviorEnabled(behavior)
        }

        /** Checks whether the behavior is enabled; the message is not written.  */
        @JvmStatic
        fun logToSink(
            behavior: LoggingBehavior,
            tag: String,
            string: String
        ) {
            SdkConfig.isLoggingBehaviorEnabled(behavior)
        }
    }
}
