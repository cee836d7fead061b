// The library roles of ad.applovin.loaders.AdCoordinator that R8 merged into it: Play Billing's purchases-broadcast
// registration (the billing constructor, registerPurchaseReceivers) and Firebase Crashlytics' data-collection arbiter
// (the FirebaseApp constructor, isCollectionEnabled, logCrashlyticsCollection). The app builds AdCoordinator only for
// its native and interstitial ad roles; those libraries build these themselves. Kept out of the build
// (stayout-start.txt); the lines are the ones moved from AdCoordinator.kt.
package ad.applovin.loaders

import billing.BillingCallbacks
import billing.PurchasesBroadcastReceiver
import billing.PurchasesListener
import firebase.InstallationStore

    /**
     * Billing role: target keeps the context, data and handler keep the two listeners, and value
     * and state each hold a PurchasesBroadcastReceiver built around this object, with true for
     * value and false for state. registerPurchaseReceivers casts both fields back to that type, so
     * it works only on an object built by this constructor.
     */
    constructor(context: Context, purchasesListener: PurchasesListener, billingCallbacks: BillingCallbacks) {
        this.target = context
        this.data = purchasesListener
        this.handler = billingCallbacks
        value = PurchasesBroadcastReceiver(this, true)
        state = PurchasesBroadcastReceiver(this, false)
    }

    /**
     * Works only in the Firebase role, where value holds a Boolean or null. An explicit setting in
     * value wins. Without one, the store's default decides, and an IllegalStateException from the
     * store leaves the answer false. Every call also logs the outcome before returning it.
     */
    @Synchronized
    fun isCollectionEnabled(): Boolean {
        var runtimeEnabled: Boolean
        val localValue = value as Boolean?
        if (localValue != null) {
            runtimeEnabled = localValue
        } else {
            runtimeEnabled = false
            try {
                runtimeEnabled = (target as InstallationStore).isDataCollectionDefaultEnabled()
            } catch (ignored: IllegalStateException) {
            }
        }
        logCrashlyticsCollection(runtimeEnabled)
        return runtimeEnabled
    }

    fun logCrashlyticsCollection(enabled: Boolean) {
        val state = if (enabled) "ENABLED" else "DISABLED"
        // The source follows how the constructor filled value and flag. No explicit setting names
        // the global Firebase setting. A manifest meta-data value sets flag and names the manifest
        // flag. A stored preference leaves flag false, so it reads as API.
        val source = when {
            (value as Boolean?) == null -> "global Firebase setting"
            flag -> "firebase_crashlytics_collection_enabled manifest flag"
            else -> "API"
        }
        val message = "Crashlytics automatic data collection ${state} by ${source}."
        // Nothing is written unless the FirebaseCrashlytics tag is loggable at DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
    }

    /**
     * The local receiver in state is always registered, for the local purchases-updated and
     * alternative-billing actions. With registerWithPermission true, the Play receiver in value is
     * registered here directly; otherwise its own register call does it. flag keeps the choice.
     */
    fun registerPurchaseReceivers(registerWithPermission: Boolean) {
        val googleReceiverIntentFilter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
        val localBroadcastIntentFilter =
            IntentFilter("com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED").apply {
                addAction("com.android.vending.billing.ALTERNATIVE_BILLING")
            }

        flag = registerWithPermission
        (state as PurchasesBroadcastReceiver).register(target as Context, localBroadcastIntentFilter)
        if (flag) {
            val receiver = value as PurchasesBroadcastReceiver
            val context = target as Context
            synchronized(receiver) {
                // Checking registered while holding the receiver's lock keeps a repeated call from
                // registering the same receiver twice.
                if (!receiver.registered) {
                    // From API 33 a registration must state whether the receiver is exported;
                    // older versions instead accept only senders that hold the billing broadcast
                    // permission.
                    if (Build.VERSION.SDK_INT >= 33) {
                        context.registerReceiver(
                            receiver,
                            googleReceiverIntentFilter,
                            if (receiver.exported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED
                        )
                    } else {
                        context.registerReceiver(
                            receiver,
                            googleReceiverIntentFilter,
                            "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST",
                            null
                        )
                    }
                    receiver.registered = true
                }
            }
            return
        }
        (value as PurchasesBroadcastReceiver).register(target as Context, googleReceiverIntentFilter)
    }

    /**
     * Firebase role: the explicit setting comes from the stored preference first, then from
     * manifest meta-data, and otherwise stays null; flag records whether the manifest supplied it.
     * checkAvailable runs before anything is read. If collection turns out enabled, the task in
     * handler completes with null at once, under the data lock.
     */
    constructor(installationStore: InstallationStore) {
        data = Any()
        handler = TaskCompletionSource<Any?>()
        flag = false
        state = TaskCompletionSource<Any?>()
        installationStore.checkAvailable()
        val app = installationStore.context
        target = installationStore
        val preferences = app.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE)
        val isEnabled = if (preferences.contains("firebase_crashlytics_collection_enabled")) {
            flag = false
            preferences.getBoolean("firebase_crashlytics_collection_enabled", true)
        } else {
            null
        }
        val param = isEnabled ?: run {
            val manifestValue: Boolean? = try {
                val metadata = app.packageManager?.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)?.metaData
                if (metadata != null && metadata.containsKey("firebase_crashlytics_collection_enabled")) {
                    metadata.getBoolean("firebase_crashlytics_collection_enabled")
                } else null
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("FirebaseCrashlytics", "Could not read data collection permission from manifest", e)
                null
            }
            if (manifestValue == null) {
                flag = false
                null
            } else {
                flag = true
                java.lang.Boolean.TRUE == manifestValue
            }
        }
        value = param
        synchronized(data as Any) {
            if (isCollectionEnabled()) {
                @Suppress("UNCHECKED_CAST")
                (handler as TaskCompletionSource<Any?>).trySetResult(null)
            }
        }
    }
