package app.billing

import android.app.Activity
import android.content.Context
import app.dispatch.DispatchingCallback
import app.json.AdLogger
import app.prefs.PreferenceStore
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.funsol.iap.billing.model.ErrorType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The billing repository: connects the shared Play Billing client, fetches the products and
 * restores the owned purchases once connected and starts purchases, whose results Play hands to
 * DispatchingCallback (the first commit's purchase-result handler, with this store as its target). A
 * purchase counts once Play reports it purchased and acknowledged: then "is_premium" is set, which
 * NetworkUtils reads.
 */
class PurchaseStore(context: Context) : BillingClientStateListener {
    val context: Context = context.applicationContext ?: context

    /** Creates the shared client once and connects it to Google Play. */
    fun connect() {
        val client = BillingConfig.billingClient ?: BillingClient.newBuilder(context).setListener(DispatchingCallback(this, 17))
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build().also { BillingConfig.billingClient = it }
        AdLogger.log("Connect start with Google Play")
        client.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            AdLogger.log("Connected to Google Play")
            CoroutineScope(Dispatchers.IO).launch {
                fetchProducts(this@PurchaseStore, CompletableDeferred(), CompletableDeferred())
                fetchActivePurchases(this@PurchaseStore, CompletableDeferred())
            }
        } else {
            AdLogger.log("Billing setup failed: " + billingResult.debugMessage)
        }
    }

    override fun onBillingServiceDisconnected() {
        AdLogger.log("Fail to connect with Google Play")
    }

    /** Buys the weekly subscription's first offer. */
    fun purchase(activity: Activity) = subscribe(activity, null, null)

    fun purchaseFromOnboarding(activity: Activity) = subscribe(activity, null, null)

    /** Buys the subscription's offer [offerId] of base plan [basePlanId] (null: the first one). */
    fun subscribe(activity: Activity, basePlanId: String?, offerId: String?) {
        val details = BillingConfig.productList().toList().firstOrNull { it.productType == BillingClient.ProductType.SUBS }
        val offers = details?.subscriptionOfferDetails.orEmpty()
        val offer = offers.firstOrNull { (basePlanId == null || it.basePlanId == basePlanId) && it.offerId == offerId }
            ?: offers.firstOrNull { basePlanId == null || it.basePlanId == basePlanId }
        launchFlow(activity, details?.let { d -> offer?.let { BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(d).setOfferToken(it.offerToken).build() } })
    }

    /** Buys the one-time lifetime product. */
    fun purchaseLifetime(activity: Activity) {
        val details = BillingConfig.productList().toList().firstOrNull { it.productType == BillingClient.ProductType.INAPP }
        launchFlow(activity, details?.let { BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(it).build() })
    }

    /** The lifetime product's price, or null until Play has answered its details. */
    fun getInAppProductInfo(): PriceInfo? =
        BillingConfig.productList().toList().firstOrNull { it.productType == BillingClient.ProductType.INAPP }
            ?.oneTimePurchaseOfferDetails?.formattedPrice?.let { PriceInfo(it) }

    private fun launchFlow(activity: Activity, params: BillingFlowParams.ProductDetailsParams?) {
        val client = BillingConfig.billingClient
        if (client == null) {
            AdLogger.log("No billing client for a purchase")
            BillingConfig.listener?.onError(ErrorType.SERVICE_DISCONNECTED)
            return
        }
        if (params == null) {
            AdLogger.log("No product details to purchase")
            BillingConfig.listener?.onError(ErrorType.ITEM_UNAVAILABLE)
            return
        }
        // A flow that fails to start (client not ready, Play Billing unavailable) is answered to the
        // purchases listener by the client itself.
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())
    }

    /** A purchased item is acknowledged once; an acknowledged one makes the app premium. */
    fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        if (purchase.isAcknowledged) {
            setPremium(true)
            return
        }
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        BillingConfig.billingClient?.acknowledgePurchase(params) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) setPremium(true)
        }
    }

    fun setPremium(premium: Boolean) = PreferenceStore(context).putBoolean("is_premium", premium)
}
