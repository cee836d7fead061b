/*
 * Runs one numbered background task as a Runnable. The taskId given to the constructor selects a
 * private routine in run: ids 0 to 28 map to within1 through within29, and any other id goes to
 * within30. The routines include event flushing and persistence, purchase logging, session
 * restore, model loading and feature enabling. Many are guarded by CrashReporter: a component
 * already marked as crashing is skipped, and errors are reported instead of thrown. Routines share
 * state only through the static objects they use, such as EventQueue, SessionTracker and
 * SettingsCallbacks, so running the same id twice repeats its side effects.
 */
package app.download.list

import android.app.ActivityManager
import android.content.Context
import android.preference.PreferenceManager
import app.belvera.CrashReporter
import billing.PurchaseHelper
import billing.PurchaseLogger
import billing.PurchaseObserver
import buffer.EventBuffer
import com.applovin.impl.yp
import com.appsflyer.internal.AFj1uSDK
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.inmobi.media.R4
import com.inmobi.media.ga_2
import com.vungle.ads.AnalyticsClient
import config.EventSettings
import data.SourceAppInfo
import events.EventQueue
import events.EventStore
import events.EventWorker
import events.FlushMode
import events.FlushTrigger
import integrity.IntegrityChecker
import logging.AutoLogger
import monitor.ProcessErrorMonitor
import org.json.JSONException
import org.json.JSONObject
import sdk.SdkContext
import session.SessionRecord
import session.SessionTracker
import settings.Feature
import settings.FeatureFlags
import settings.FeatureGates
import settings.SettingsCallbacks
import settings.SettingsFetcher
import settings.SettingsStore
import suggestions.EventSuggestions
import app.compare.AppUtils as AdUtils
import support.ModelStore
import java.util.UUID

class TaskDispatcher(val taskId: Int) : Runnable {

    /**
     * The secondary constructor ignores both arguments and always uses id 26, which run sends to
     * within27.
     */
    constructor(adUtils: AdUtils, state: AdPlaybackState) : this(26)

    override fun run() {
        when (taskId) {
            0 -> {
within1()
}
            1 -> within2()
            2 -> within3()
            3 -> within4()
            4 -> within5()
            5 -> within6()
            6 -> within7()
            7 -> within8()
            8 -> within9()
            9 -> within10()
            10 -> within11()
            11 -> within12()
            12 -> within13()
            13 -> within14()
            14 -> within15()
            15 -> within16()
            16 -> within17()
            17 -> within18()
            18 -> within19()
            19 -> within20()
            20 -> within21()
            21 -> within22()
            22 -> within23()
            23 -> within24()
            24 -> within25()
            25 -> within26()
            26 -> within27()
            27 -> within28()
            28 -> within29()
            else -> within30()
        }
    }
    private fun doNothing() { /* do nothing */ }

    /**
     * Id 0 does nothing.
     */
    private fun within1() {
    }

    private fun within2() {
        EventWorker.run()
    }

    /**
     * Timer flush. It clears the stored scheduled flush, then flushes with the TIMER trigger
     * unless the flush mode is EXPLICIT_ONLY.
     */
    private fun within3(){
        if (CrashReporter.isCrashing(EventQueue::class.java)) return

        try
        {
            EventQueue.scheduledFlush = null

            if (EventSettings.getFlushMode() != FlushMode.EXPLICIT_ONLY) {
                EventQueue.flush(FlushTrigger.TIMER)
            }
        } catch (throwable: Throwable) {
            CrashReporter.handleThrowable(EventQueue::class.java, throwable)
        }
    }

    /**
     * Writes the in-memory buffer to EventStore, then replaces it with a new EventBuffer(7). If
     * persist throws, the old buffer stays in place.
     */
    private fun within4(){
        if (CrashReporter.isCrashing(EventQueue::class.java)) return

        try
        {
            EventStore.persist(EventQueue.eventBuffer)
            EventQueue.eventBuffer = EventBuffer(7)
        } catch (throwable: Throwable) {
            CrashReporter.handleThrowable(EventQueue::class.java, throwable)
        }
    }

    /**
     * Gathers the distinct app ids of buffered events and fetches settings for each one. The
     * HashSet removes duplicates, so two keys with the same app id cause only one fetch. If
     * EventQueue is crashing or reading the keys fails, keys stays null and nothing is fetched.
     */
    private fun within5()
    {
        val appEventsToUpdateInitialPersistedEvents: MutableSet<String> = HashSet()
        var keys: Set<events.AppKeyPair>? = null
        if (!CrashReporter.isCrashing(EventQueue::class.java)) {
            try {
                keys = EventQueue.eventBuffer.keySet()
            } catch (throwable: Throwable) {
                CrashReporter.handleThrowable(EventQueue::class.java, throwable)
            }
        }
        for (accessTokenAppIdPair in keys.orEmpty()) {
            appEventsToUpdateInitialPersistedEvents.add(accessTokenAppIdPair.appId)
        }

        for (id in appEventsToUpdateInitialPersistedEvents) {
            SettingsFetcher.fetch(id, true)
        }
    }

    /**
     * Auto logging is turned on when no settings are stored or when the stored settings do not
     * disable it.
     */
    private fun within6() {
        if (CrashReporter.isCrashing(AutoLogger::class.java)) return

        try {
            val context = SdkContext.getContext()
            val queryAppSettingsObject = SettingsStore.getSettings(context)
            if (null == queryAppSettingsObject || !queryAppSettingsObject.autoLogDisabled) {
                AutoLogger.instance.enable()
                AutoLogger.enabled = true
            }
        } catch (throwable: Throwable) {
            CrashReporter.handleThrowable(AutoLogger::class.java, throwable)
        }
    }

    private fun within7() {
    }

    /**
     * Logs current purchases. If there are none, it falls back to purchase history, which is read
     * only when a billing service exists and the billing interface class has getPurchaseHistory.
     * If that read throws or is skipped, null is logged.
     */
    private fun within8() {
        val context = SdkContext.getContext()
        val purchases = PurchaseHelper.getPurchases(context, PurchaseLogger.billingService)
        var purchasesToLog: ArrayList<*>? = purchases
        if (purchases.isEmpty()) {
            val billingService = PurchaseLogger.billingService
            var history: ArrayList<*>? = null
            if (!CrashReporter.isCrashing(PurchaseHelper::class.java)) {
                try {
                    history = if (billingService != null) {
                        val billingClass = PurchaseHelper.loadClass(context, "com.android.vending.billing.IInAppBillingService")
                        if (billingClass != null && PurchaseHelper.findMethod(billingClass, "getPurchaseHistory") != null) {
                            PurchaseHelper.filterPurchases(PurchaseHelper.getPurchaseHistory(context, billingService))
                        } else {
                            ArrayList<Any>()
                        }
                    } else {
                        ArrayList<Any>()
                    }
                } catch (throwable: Throwable) {
                    CrashReporter.handleThrowable(PurchaseHelper::class.java, throwable)
                }
            }
            purchasesToLog = history
        }
        PurchaseLogger.logPurchases(context, purchasesToLog, false)
    }

    /**
     * Logs current purchases, then logs subscriptions (type subs) with the third argument set to
     * true. A failed or skipped subscription read logs null.
     */
    private fun within9() {
        val context = SdkContext.getContext()
        PurchaseLogger.logPurchases(context, PurchaseHelper.getPurchases(context, PurchaseLogger.billingService), false)
        val billingService = PurchaseLogger.billingService
        var subscriptions: ArrayList<*>? = null
        if (!CrashReporter.isCrashing(PurchaseHelper::class.java)) {
            try {
                subscriptions = PurchaseHelper.filterPurchases(PurchaseHelper.getPurchasesOfType(context, "subs", billingService))
            } catch (throwable: Throwable) {
                CrashReporter.handleThrowable(PurchaseHelper::class.java, throwable)
            }
        }
        PurchaseLogger.logPurchases(context, subscriptions, true)
    }

    private fun within10() {
        if (CrashReporter.isCrashing(PurchaseObserver::class.java)) return

        try {
           PurchaseObserver.instance.start()
        } catch (throwable: Throwable) {
            CrashReporter.handleThrowable(PurchaseObserver::class.java, throwable)
        }
    }

    /**
     * Same as within10. Ids 9 and 10 both start PurchaseObserver.
     */
    private fun within11() {
        if (CrashReporter.isCrashing(PurchaseObserver::class.java)) return

        try {
           PurchaseObserver.instance.start()
        } catch (throwable: Throwable) {
            CrashReporter.handleThrowable(PurchaseObserver::class.java, throwable)
        }
    }

    /**
     * Restores the last session from default preferences, but only when no session is in memory.
     * Start time and end time must both be non-zero and the id must be present. Otherwise
     * currentSession is set to null; for example, start 1000 with end 0 leaves no session.
     */
    private fun within12() {
        if (null == SessionTracker.currentSession) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(SdkContext.getContext())
            val sessionStartTime = preferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0)
            val sessionEndTime = preferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0)
            val sessionIDStr = preferences.getString("com.facebook.appevents.SessionInfo.sessionId", null)

            var sessionInfo: SessionRecord? = null
            var sourcePreferences: SourceAppInfo? = null
            if (sessionStartTime != 0L && sessionEndTime != 0L && null != sessionIDStr) {
                sessionInfo = SessionRecord(sessionStartTime, sessionEndTime)

                sessionInfo.interruptionCount = preferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)

                // Source app info is attached only if a calling package was stored.
                val prefsForSource = PreferenceManager.getDefaultSharedPreferences(SdkContext.getContext())
                if (prefsForSource.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                    val sourceApplicationPackage = prefsForSource.getString("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", null)
                    val openByAppLink = prefsForSource.getBoolean("com.facebook.appevents.SourceApplicationInfo.openedByApplink", false)
                    sourcePreferences = SourceAppInfo(sourceApplicationPackage, openByAppLink)
                }
                sessionInfo.sourceApp = sourcePreferences

                // lastEventTime is set to the current time, not to the stored end time.
                sessionInfo.lastEventTime = System.currentTimeMillis()
                // UUID.fromString throws IllegalArgumentException when the stored id is not a
                // valid UUID string.
                sessionInfo.sessionId = UUID.fromString(sessionIDStr)
            }

            SessionTracker.currentSession = sessionInfo
        }
    }

    /**
     * Loads model settings cached in private preferences and applies them, then enables features.
     * Ordinary exceptions are swallowed without a report; only Throwables that are not Exceptions
     * reach CrashReporter.
     */
    private fun within13(){
        if (CrashReporter.isCrashing(ModelStore::class.java)) return
        try {
            val sharedPreferences = SdkContext.getContext().getSharedPreferences("com.facebook.internal.MODEL_STORE", Context.MODE_PRIVATE)                    // Get settings, try from shared prefs first.
            var settings: JSONObject?
            val settingsJSONString = sharedPreferences.getString("models", null)

            // A missing, empty or unparsable string gives an empty JSONObject, which forces a
            // fetch below.
            settings = if (settingsJSONString != null && settingsJSONString.length != 0) {
                try {
                    JSONObject(settingsJSONString)
                } catch (e: JSONException) {
                    JSONObject()
                }
            } else {
                JSONObject()
            }

            val timestamp = sharedPreferences.getLong("model_request_timestamp", 0)
            val modelRequestEnabled = FeatureFlags.isEnabled(Feature.ModelRequest)
            val modelStore = ModelStore.instance

            // Stored models are reused while they are younger than three days
            var timestampValid = false
            if (modelRequestEnabled && settings.length() != 0 && !CrashReporter.isCrashing(modelStore) && timestamp != 0L) {
                try {
                    // 259200000 ms is 72 hours. A timestamp saved 80 hours ago fails this test and
                    // triggers a fetch.
                    timestampValid = System.currentTimeMillis() - timestamp < 259200000
                } catch (throwable: Throwable) {
                    CrashReporter.handleThrowable(modelStore, throwable)
                }
            }
            if (!timestampValid) {
                // The cache is also refetched when model requests are disabled, because
                // timestampValid then stays false. If the fetch returns null, the routine ends
                // without applying anything.
                settings = modelStore.fetchModels()

                if (settings == null) { // no change to settings; no need to proceed
                    return
                }

                // Saves the fetched models together with the fetch time, so runs in the next three
                // days can reuse them.
                sharedPreferences.edit()
                    .putString("models", settings.toString())
                    .putLong("model_request_timestamp", System.currentTimeMillis())
                    .apply()
            }
            modelStore.applyModels(settings)
            modelStore.enableFeatures()
        } catch (ex: Exception) {
        } catch (throwable: Throwable) {
            CrashReporter.handleThrowable(ModelStore::class.java, throwable)
        }
    }

    /**
     * Enables event suggestions. The guard uses ModelStore's crash state, not that of
     * EventSuggestions.
     */
    private fun within14() {
        if (CrashReporter.isCrashing(ModelStore::class.java)) return
        try {
            EventSuggestions.enable()
        } catch (throwable: Throwable) {
            CrashReporter.handleThrowable(ModelStore::class.java, throwable)
        }
    }

    /**
     * Enables IntegrityChecker and reads its sample gate for the current app id, defaulting to
     * false. The inner guard checks IntegrityChecker and the outer guard checks ModelStore.
     */
    private fun within15() {
        if (CrashReporter.isCrashing(ModelStore::class.java)) return

        try {
            if (CrashReporter.isCrashing(IntegrityChecker::class.java)) return

            try
            {
                IntegrityChecker.enabled = true

                IntegrityChecker.sampleEnabled = FeatureGates.getValue("FBSDKFeatureIntegritySample", SdkContext.getAppId(), false)
            } catch (throwable: Throwable) {
                CrashReporter.handleThrowable(IntegrityChecker::class.java, throwable)
            }
        } catch (throwable: Throwable) {
            CrashReporter.handleThrowable(ModelStore::class.java, throwable)
        }
    }

    /**
     * The enabled flag means initialization runs once: the first call sets the flag and
     * initializes, and later calls do nothing.
     */
    private fun within16() {
        if (CrashReporter.isCrashing(EventSuggestions::class.java)) return

        try {
            val isEnabledFlag = EventSuggestions.enabled
            if (!isEnabledFlag.get()) {
                isEnabledFlag.set(true)

                EventSuggestions.instance.initialize()
            }
        } catch (throwable: Throwable) {
            CrashReporter.handleThrowable(EventSuggestions::class.java, throwable)
        }
    }

    /**
     * Completes every pending settings callback with true, then clears the loading flag in
     * finally, so the flag is reset even if a callback throws. The pending list itself is not
     * cleared here.
     */
    private fun within17(){
        val needToReload = SettingsCallbacks.loading
        if (CrashReporter.isCrashing(SettingsCallbacks::class.java)) return
        try {
            try {
                val iterator = SettingsCallbacks.pending.iterator()
                while (iterator.hasNext()) {
                    iterator.next().onComplete(true)
                }
            }
            finally {
                needToReload.set(false)
            }
        } catch (throwable: Throwable) {
            CrashReporter.handleThrowable(SettingsCallbacks::class.java, throwable)
        }
    }


    /**
     * Checks for process errors through the ActivityManager. Ordinary exceptions are swallowed,
     * and other Throwables are reported.
     */
    private fun within18(){
        if (CrashReporter.isCrashing(ProcessErrorMonitor::class.java)) return

        try {
            val activityManager =
                SdkContext.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            ProcessErrorMonitor.checkProcessErrors(activityManager)
        } catch (ex: Exception) {
        } catch (throwable: Throwable) {
            CrashReporter.handleThrowable(ProcessErrorMonitor::class.java, throwable)
        }
    }


    private fun within19() {

    }

    private fun within20(){
        yp.c()
    }

    private fun within21(){
        AFj1uSDK.a()
    }

    private fun within22(){
        AnalyticsClient.b()
    }

    private fun within23(){
        io.appmetrica.analytics.impl.j0_2.e()
    }

    private fun within24(){
        io.bidmachine.d0_2.a()
    }

    private fun within25(){
        io.bidmachine.d0_2.b()
    }

    private fun within26(){
        io.bidmachine.media3.ui.N_2.a()
    }

    private fun within27(){
        throw NullPointerException()
    }

    private fun within28(){
        R4.c()
    }

    private fun within29(){
        ga_2.c()
    }

    private fun within30(){
        ga_2.a()
    }
}
