/*
 * Requests product details for the configured subscription IDs, then for the in-app IDs. Each
 * batch goes to its own ProductDetailsHandler, which completes that batch's deferred when the
 * response arrives. A deferred is completed at once when its ID list is empty or the billing
 * client is missing, so code awaiting both is not left waiting on a query that was never sent.
 */
package app.billing

import app.json.AdLogger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.funsol.iap.billing.model.ErrorType
import kotlinx.coroutines.CompletableDeferred

suspend fun fetchProducts(
    repository: PurchaseStore,
    subsDeferred: CompletableDeferred<Unit>,
    inAppDeferred: CompletableDeferred<Unit>
) {
    val subsIds = BillingConfig.subsProductIds.value

    if (subsIds.isNotEmpty()) {
        val client = BillingConfig.billingClient
        if (client == null) {
            AdLogger.log("Billing client null while fetching All Subscription Products")

            // SERVICE_DISCONNECTED is reported to the screen listening, if any.
            BillingConfig.listener?.onError(ErrorType.SERVICE_DISCONNECTED)
            // Completing here releases anyone awaiting subscriptions; execution still continues
            // into the in-app part below.
            subsDeferred.complete(Unit)
        } else {

            // One Product entry per ID, all typed SUBS, so for example three IDs become a single
            // query listing all three.
            val products = subsIds.map { id ->
                AdLogger.log("Subscription ProductId: $id")
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            }

            val queryParams = QueryProductDetailsParams.newBuilder().setProductList(products)
                .build()

            // Kind 1 routes the response to the handler's subscription branch, which is its else
            // branch.
            client.queryProductDetailsAsync(queryParams, ProductDetailsHandler(subsDeferred, 1))
        }

    } else {
        subsDeferred.complete(Unit)
    }

    val inAppIds = BillingConfig.inAppProductIds.value

    if (inAppIds.isNotEmpty()) {
        // Unlike the subscription branch, a missing client here returns from the function, since
        // subsDeferred has already been settled above.
        val client = BillingConfig.billingClient ?: run {
            AdLogger.log("Billing client null while fetching All In-App Products")

            BillingConfig.listener?.onError(ErrorType.SERVICE_DISCONNECTED)
            inAppDeferred.complete(Unit)

            return@run null
        } ?: return

        val products = inAppIds.map { id ->
            AdLogger.log("In-App Product Id: $id")
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(id)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }

        val queryParams = QueryProductDetailsParams.newBuilder().setProductList(products)
            .build()

        // Kind 0 routes the response to the handler's in-app branch.
        client.queryProductDetailsAsync(queryParams, ProductDetailsHandler(inAppDeferred, 0))

    } else {
        inAppDeferred.complete(Unit)
    }


}
