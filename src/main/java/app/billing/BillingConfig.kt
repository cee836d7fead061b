package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * The billing state the app shares: the Play Billing client, the product ids it asks for, the
 * product details and owned purchases Play answered, and the premium screen's listener.
 */
object BillingConfig {
    @JvmField
    @Volatile
    var billingClient: BillingClient? = null

    val subsProductIds: Lazy<MutableList<String>> = lazy { mutableListOf<String>() }

    val inAppProductIds: Lazy<MutableList<String>> = lazy { mutableListOf<String>() }

    private val products = java.util.Collections.synchronizedList(ArrayList<ProductDetails>())

    private val owned = java.util.Collections.synchronizedList(ArrayList<Purchase>())

    /** The history record of the purchase being made, stored once Play reports it. */
    @JvmField
    var pendingRecord: PurchaseRecord? = null

    @JvmField
    var listener: PremiumBillingListener? = null

    fun productList(): MutableList<ProductDetails> = products

    fun ownedPurchases(): MutableList<Purchase> = owned
}
