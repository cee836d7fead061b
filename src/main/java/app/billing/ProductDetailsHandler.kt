/*
 * Merges a product-details response into the shared BillingConfig.productList(), skipping entries
 * already present, and then completes its deferred whether the call succeeded or not. kind 0 takes
 * the in-app path and every other value takes the subscription path. The two branches differ only
 * in log text, so a non-OK response leaves the list unchanged and just logs the debug message.
 */
package app.billing

import app.json.AdLogger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import kotlinx.coroutines.CompletableDeferred

internal class ProductDetailsHandler(
    private val deferred: CompletableDeferred<Unit>,
    private val kind: Int
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {

        when (kind) {
            0 -> {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    for (productDetails in productDetailsList) {
                        // The contains check, based on ProductDetails equality, keeps a repeated
                        // fetch from adding the same details a second time.
                        if (BillingConfig.productList().contains(productDetails).not()) {
                            AdLogger.log("In-app product details: $productDetails")
                            BillingConfig.productList().add(productDetails)
                        }
                    }
                } else {
                    AdLogger.log("Failed to retrieve In-APP prices: " + billingResult.debugMessage)
                }
                // Completion runs on both OK and error results, so awaiting code always resumes
                // and must not assume the list was filled.
                deferred.complete(Unit)
            }


            else -> {
                // Reached for kind 1 and for any other value that is not 0.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    for (productDetails in productDetailsList) {
                        if (BillingConfig.productList().contains(productDetails).not()) {
                            AdLogger.log("Subscription product details: $productDetails")
                            BillingConfig.productList().add(productDetails)
                        }
                    }
                } else {
                    AdLogger.log("Failed to retrieve SUBS prices: " + billingResult.debugMessage)
                }
                deferred.complete(Unit)
            }
        }

    }


}
