package app.billing

/** A purchase as the purchase history stores it: every field of Play's Purchase. */
data class PurchaseRecord(
    val products: MutableList<String>,
    val purchaseState: Int,
    val purchaseToken: String,
    val isAcknowledged: Boolean,
    val packageName: String,
    val developerPayload: String,
    val isAutoRenewing: Boolean,
    val orderId: String?,
    val originalJson: String,
    val purchaseTime: Long,
    val quantity: Int,
    val signature: String,
    val skus: List<String>
)
