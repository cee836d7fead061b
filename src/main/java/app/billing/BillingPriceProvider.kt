package app.billing

import com.android.billingclient.api.BillingClient

/** Reads the weekly subscription's price from the product details Play answered. */
object BillingPriceProvider {
    /**
     * The price of the subscription offer [offerId] (null: the base plan, the offer with no offer
     * id), or null until Play has answered the product details.
     */
    fun findPriceInfo(offerId: String?): PriceInfo? {
        val details = BillingConfig.productList().toList()
            .firstOrNull { it.productType == BillingClient.ProductType.SUBS } ?: return null
        val offer = details.subscriptionOfferDetails?.firstOrNull { it.offerId == offerId } ?: return null
        return offer.pricingPhases.pricingPhaseList.lastOrNull()?.formattedPrice?.let { PriceInfo(it) }
    }
}
