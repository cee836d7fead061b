/*
 * Queries the billing client for the user's current subscription and one-time purchases. Both
 * asynchronous results go to PurchaseResponseListener instances that share one counter, one
 * deferred and one repository. If no client is configured, it logs, reports SERVICE_DISCONNECTED
 * to any listener and completes the deferred so awaiting code does not hang, then returns without
 * querying.
 */
package app.billing

import app.json.AdLogger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.funsol.iap.billing.model.ErrorType
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.atomic.AtomicInteger

suspend fun fetchActivePurchases(
    repository: PurchaseStore,
    deferred: CompletableDeferred<Unit>
) {
    val client = BillingConfig.billingClient ?: run {
        AdLogger.log("Billing client is null while fetching active purchases")
        BillingConfig.listener?.onError(ErrorType.SERVICE_DISCONNECTED)
        deferred.complete(Unit)

        // run yields null, so the trailing elvis returns from the whole function after the
        // deferred has been completed.
        return@run null
    } ?: return


    // The starting value 2 is one per query issued below, and both listeners receive this same
    // instance.
    val counter = AtomicInteger(2)

    client.queryPurchasesAsync(
        QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build(),
        PurchaseResponseListener(BillingClient.ProductType.SUBS, counter, deferred, repository)
    )


    client.queryPurchasesAsync(
        QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build(),
        PurchaseResponseListener(BillingClient.ProductType.INAPP, counter, deferred, repository)
    )
}
