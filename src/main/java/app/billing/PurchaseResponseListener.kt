package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.atomic.AtomicInteger

/**
 * Takes the owned purchases of one product type. The purchased ones are kept and handled; when
 * the last of the queries sharing [counter] has answered, an app that owns nothing is no longer
 * premium and [deferred] completes.
 */
internal class PurchaseResponseListener(
    private val productType: String,
    private val counter: AtomicInteger,
    private val deferred: CompletableDeferred<Unit>,
    private val repository: PurchaseStore
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        val ok = billingResult.responseCode == BillingClient.BillingResponseCode.OK
        if (ok) {
            for (purchase in purchases) {
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
                if (!BillingConfig.ownedPurchases().contains(purchase)) BillingConfig.ownedPurchases().add(purchase)
                repository.handlePurchase(purchase)
            }
        }
        if (counter.decrementAndGet() == 0) {
            if (ok && BillingConfig.ownedPurchases().isEmpty()) repository.setPremium(false)
            deferred.complete(Unit)
        }
    }
}
