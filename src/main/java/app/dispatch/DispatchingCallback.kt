/*
 * Handles four kinds of Android and Play Billing callbacks in one object, casting the shared
 * target to whatever type each callback expects, so a target of the wrong type makes that callback
 * throw ClassCastException. Among the callbacks, only onRefresh reads kind. A pull-to-refresh
 * stops its spinner and reloads one of two video fragments, and a loaded native ad is stored on an
 * item fragment. Purchase updates either save purchases, notify the premium screen and restart the
 * app, or map the billing response code to an ErrorType for BillingConfig's listener. A
 * speech-recognition result is checked against banned words and then opened in the browser
 * fragment's web view, either as Facebook, as a URL or as a search.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.speech.RecognizerIntent
import android.webkit.URLUtil
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.billing.BillingConfig
import app.billing.PurchaseRecord
import app.billing.PurchaseStore
import app.billing.savePurchase
import app.compare.AppUtils
import app.coroutine.CoroutineDispatchers
import app.coroutine.CoroutineLauncher
import app.json.AdLogger as BillingLog
import app.home.BrowserFragment
import app.drarivo.retryTrendingSuspend
import kotlinx.coroutines.launch
import app.drarivo.ShotsForYouFragment
import app.drarivo.ShotsItemFragment
import app.drarivo.ShotsTrendingFragment
import app.prefs.PreferenceStore
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.funsol.iap.billing.model.ErrorType
import com.facebook.FacebookSdk
import com.facebook.appevents.InternalAppEventsLogger as EventLogger
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.gms.ads.nativead.NativeAd
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.SplashActivity
import video.downloader.fastdownloader.download.R

/**
 * Shared callback object; [kind] selects which behaviour runs against [target].
 */
class DispatchingCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : SwipeRefreshLayout.OnRefreshListener,
    ActivityResultCallback<ActivityResult>,
    NativeAd.OnNativeAdLoadedListener,
    PurchasesUpdatedListener {


    /**
     * With kind 13 the target must be a ShotsForYouFragment, and with any other kind a
     * ShotsTrendingFragment.
     */
    override fun onRefresh() {
        when (kind) {
            13 -> {
                val f = target as ShotsForYouFragment
                // The spinner is turned off at once, before any retry starts, so the indicator
                // never waits for the background retry to end.
                f.binding.swipeRefresh.setRefreshing(false)

                // A retry runs only while the data is still missing, so on a fragment that has
                // already loaded, pulling just dismisses the spinner. The suspend retry runs on a
                // background scope rather than the calling thread.
                if (!f.isDataLoaded) {
                    CoroutineLauncher.scopeOf(CoroutineDispatchers.background).launch { retryTrendingSuspend(f) }
                }
            }

            else -> {
                (target as ShotsTrendingFragment).loadTrendingVideos()
            }
        }
    }

    /**
     * Stores the ad on the fragment and sets isAdRequested back to false once an ad has arrived.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        (target as ShotsItemFragment).apply {
            nativeAd = ad
            isAdRequested = false
        }
    }

    /**
     * Play Billing reports the outcome of a purchase flow here. Response code 0 is OK and goes
     * down the success path, while every other code only logs and reports an error.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        list: MutableList<Purchase>?
    ) {
        // The target is the store handed to savePurchase for each purchase.
        val binding = target as PurchaseStore
        when (billingResult.responseCode) {
            0 -> {
                // A success that comes with a null list saves nothing and skips the whole
                // listener, toast and restart sequence.
                if (list != null) {
                    // Each purchase is saved in its own coroutine, and these are launched without
                    // being awaited, so the code below runs while the saves may still be in
                    // progress.
                    list.forEach { purchase ->
                        CoroutineLauncher.scopeOf(CoroutineDispatchers.background).launch { savePurchase(binding, purchase) }
                    }
                    // When no listener is registered, the purchases are still saved, but no event,
                    // toast or restart follows.
                    val listener = BillingConfig.listener
                    if (listener != null) {
                        // The records come from BillingConfig.ownedPurchases() rather than from
                        // the list passed in. Each Purchase is copied field by field into a
                        // PurchaseRecord.
                        val records = BillingConfig.ownedPurchases().map { purchase ->
                            PurchaseRecord(
                                purchase.products.toMutableList(),
                                purchase.purchaseState,
                                purchase.purchaseToken,
                                purchase.isAcknowledged,
                                purchase.packageName,
                                purchase.developerPayload,
                                purchase.isAutoRenewing,
                                purchase.orderId,
                                purchase.originalJson,
                                purchase.purchaseTime,
                                purchase.quantity,
                                purchase.signature,
                                purchase.skus
                            )
                        }
                        // This cast requires the listener's activity to be a PremiumActivity, and
                        // any other activity throws here before the event, toast and restart.
                        val activity = listener.activity as PremiumActivity
                        activity.logEvent("PremiumPurchases")
                        // Without a Facebook app id (no config here, as for Firebase) the SDK is not
                        // initialized and the logger can't be made: no event then.
                        val eventLogger = if (FacebookSdk.isInitialized()) EventLogger(activity, null) else null
                        // The event is skipped while the Facebook SDK's crash shield marks the logger
                        // as crashing, and a throw from the logger goes to the shield instead of
                        // escaping the purchase flow.
                        if (eventLogger != null && !CrashShieldHandler.isObjectCrashing(eventLogger)) {
                            try {
                                eventLogger.logEvent("action_premium_subscribe_clicked", null)
                            } catch (t: Throwable) {
                                CrashShieldHandler.handleThrowable(t, eventLogger)
                            }
                        }
                        // The toast is built on the application context and is shown before the
                        // restart below.
                        Toast.makeText(
                            activity.applicationContext,
                            activity.getString(R.string.purchase_success),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Restart the app from the splash screen so the premium state is applied
                        val intent = Intent(activity, SplashActivity::class.java)
                        // The launch intent is handed to the system first, and only then does
                        // System.exit end the current process.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                        // Nothing after this call runs, so the splash screen starts without any of
                        // the current in-memory state.
                        System.exit(1)
                    }
                }
            }

            // Codes 1 through 8 each log one message and map to exactly one ErrorType. The null
            // check and the safe call both guard the listener, so when no listener is set, only
            // the log happens.
            1 -> {
                BillingLog.log("User pressed back or canceled a dialog. Response code: ${billingResult.responseCode}")
                if (BillingConfig.listener != null) {
                    BillingConfig.listener?.onError(ErrorType.USER_CANCELED)
                }
            }

            // Code 2 is reported to the listener as SERVICE_UNAVAILABLE.
            2 -> {
                BillingLog.log("Network connection is down. Response code: ${billingResult.responseCode}")
                if (BillingConfig.listener != null) {
                    BillingConfig.listener?.onError(ErrorType.SERVICE_UNAVAILABLE)
                }
            }

            // Code 3 maps to BILLING_UNAVAILABLE.
            3 -> {
                BillingLog.log("Billing API version is not supported for the type requested. Response code: ${billingResult.responseCode}")
                if (BillingConfig.listener != null) {
                    BillingConfig.listener?.onError(ErrorType.BILLING_UNAVAILABLE)
                }
            }

            // Code 4 maps to ITEM_UNAVAILABLE.
            4 -> {
                BillingLog.log("Requested product is not available for purchase. Response code: ${billingResult.responseCode}")
                if (BillingConfig.listener != null) {
                    BillingConfig.listener?.onError(ErrorType.ITEM_UNAVAILABLE)
                }
            }

            // Code 5 maps to DEVELOPER_ERROR.
            5 -> {
                BillingLog.log("Invalid arguments provided to the API. Response code: ${billingResult.responseCode}")
                if (BillingConfig.listener != null) {
                    BillingConfig.listener?.onError(ErrorType.DEVELOPER_ERROR)
                }
            }

            // Code 6 maps to the generic ERROR type.
            6 -> {
                BillingLog.log("Fatal error during the API action. Response code: ${billingResult.responseCode}")
                if (BillingConfig.listener != null) {
                    BillingConfig.listener?.onError(ErrorType.ERROR)
                }
            }

            // Code 7 maps to ITEM_ALREADY_OWNED.
            7 -> {
                BillingLog.log("Failure to purchase since item is already owned. Response code: ${billingResult.responseCode}")
                if (BillingConfig.listener != null) {
                    BillingConfig.listener?.onError(ErrorType.ITEM_ALREADY_OWNED)
                }
            }

            // Code 8 maps to ITEM_NOT_OWNED.
            8 -> {
                BillingLog.log("Failure to consume since item is not owned. Response code: ${billingResult.responseCode}")
                if (BillingConfig.listener != null) {
                    BillingConfig.listener?.onError(ErrorType.ITEM_NOT_OWNED)
                }
            }

            -3, -1 -> {
                // Codes -1 and -3 share this branch and both report SERVICE_DISCONNECTED.
                BillingLog.log("Initialization error: service disconnected/timeout. Trying to reconnect...")
                if (BillingConfig.listener != null) {
                    BillingConfig.listener?.onError(ErrorType.SERVICE_DISCONNECTED)
                }
            }

            else -> {
                // Any code not matched above, for example -2, is logged with a fixed message and
                // reported as the generic ERROR type.
                BillingLog.log("Initialization error: ")
                if (BillingConfig.listener != null) {
                    BillingConfig.listener?.onError(ErrorType.ERROR)
                }
            }

        }
    }

    /**
     * Receives the result of a speech-recognition activity, and the target must be a
     * BrowserFragment.
     */
    override fun onActivityResult(value: ActivityResult) {
        val result = value
        val f = target as BrowserFragment

        try {
            // A result other than RESULT_OK, such as a cancel, does nothing, and so does an OK
            // result that carries no data.
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val thisList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    if (!thisList.isNullOrEmpty()) {
                        // EXTRA_RESULTS lists the recognizer's alternatives, and only the first
                        // one is used.
                        val spokenText = thisList[0]
                        if (spokenText.toString().isNotEmpty()) {
                            // Only an exact false lets the text through, so a banned word, or any
                            // result other than false, shows the info dialog instead of loading a
                            // page.
                            if (AppUtils.containsBannedWord(
                                    spokenText.toString().trim()
                            ) == false
                            ) {
                                (f.context as MainActivity).logEvent("website_open_by_vocie_typing")
                                // The match ignores case, so "FB" and "Facebook" both take this
                                // branch.
                                if (spokenText.equals("facebook", ignoreCase = true)
                                    || spokenText.equals("fb", ignoreCase = true)
                                ) {
                                    // Both scroll views are hidden and the web view is shown
                                    // before any load, so the page is visible when it opens.
                                    AppUtils.setViewVisible(f.binding.scrollAdvance, false)
                                    AppUtils.setViewVisible(f.binding.scrollSimple, false)
                                    AppUtils.setViewVisible(f.binding.webviewWebsites, true)
                                    if (URLUtil.isValidUrl(spokenText)) {
                                        f.loadUrl(spokenText)
                                    } else {
                                        f.loadUrl("https://m.facebook.com/")
                                    }
                                    // The search box is cleared and loses focus after the page is
                                    // loaded.
                                    f.binding.searchInput.setText("")
                                    f.binding.searchInput.clearFocus()
                                } else {
                                    // Any other text gets the same view switch as the Facebook
                                    // branch.
                                    AppUtils.setViewVisible(f.binding.scrollAdvance, false)
                                    AppUtils.setViewVisible(f.binding.scrollSimple, false)
                                    AppUtils.setViewVisible(f.binding.webviewWebsites, true)
                                    // URLUtil.isValidUrl accepts only strings that start with a
                                    // recognised scheme, so spoken text such as "cats" falls
                                    // through to a search.
                                    if (URLUtil.isValidUrl(spokenText)) {
                                        f.loadUrl(spokenText)
                                    } else {
                                        // The stored value is a prefix, and the spoken text is
                                        // appended URL-encoded: prefix "…?q=" plus "cats" loads
                                        // "…?q=cats". An empty stored prefix falls back to Google
                                        // video search.
                                        val prefs = f.prefs
                                        if (prefs != null) {
                                            val searchURL =
                                                prefs.getString("searchEngineURL")
                                            if (searchURL != "") {
                                                f.loadUrl("${searchURL}${Uri.encode(spokenText)}")
                                            } else {
                                                f.loadUrl("https://www.google.com/search?tbm=vid&q=${Uri.encode(spokenText)}")
                                            }
                                        } else {
                                            // The PreferenceStore is created only on first need
                                            // and kept on the fragment, so later results reuse it.
                                            // requireContext throws if the fragment is not
                                            // attached.
                                            f.prefs = PreferenceStore(f.requireContext())
                                            val searchURL =
                                                f.prefs!!.getString("searchEngineURL")
                                            if (searchURL != "") {
                                                f.loadUrl("${searchURL}${Uri.encode(spokenText)}")
                                            } else {
                                                f.loadUrl("https://www.google.com/search?tbm=vid&q=${Uri.encode(spokenText)}")
                                            }
                                        }
                                    }
                                    // The search box is cleared and unfocused the same way as in
                                    // the Facebook branch, whichever load ran.
                                    f.binding.searchInput.setText("")
                                    f.binding.searchInput.clearFocus()
                                }
                            } else {
                                f.showInfoDialog()
                            }
                        }
                    }
                }
            }
        } catch (_: Exception) {
        }
    }
}
