package listeners

import com.appsflyer.api.PurchaseClient

/**
 * Kinds 11 and 12 are the subscription and in-app purchase data sources of AppsFlyer's purchase
 * observer (App.startPurchaseObserving): they add no parameters to the purchase events.
 */
class SimpleCompleteListener(private val kind: Int) :
    PurchaseClient.SubscriptionPurchaseEventDataSource, PurchaseClient.InAppPurchaseEventDataSource {

    override fun onNewPurchases(purchaseEvents: List<Any>): Map<String, Any> = emptyMap()
}
