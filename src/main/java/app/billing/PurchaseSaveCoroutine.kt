/*
 * When BillingConfig holds a pending record, copies it with the order ID taken from the purchase's
 * JSON and writes that copy to the Room purchase database through DaoCallable. The purchase is
 * then passed to repository.handlePurchase whether or not a pending record existed.
 */
package app.billing

import android.text.TextUtils
import androidx.room.CoroutinesRoom
import androidx.room.Room
import app.dispatch2.DaoCallable
import com.android.billingclient.api.Purchase
import com.funsol.iap.billing.helper.billingPrefernces.PurchaseDatabase

suspend fun savePurchase(repository: PurchaseStore, purchase: Purchase) {
    BillingConfig.pendingRecord?.let {
        // optString returns an empty string when the key is absent, so the emptiness check below
        // turns both an absent and an empty order ID into null.
        val orderId = org.json.JSONObject(purchase.originalJson).optString("orderId")

        with(purchase) {
            it.copy(orderId = if (TextUtils.isEmpty(orderId)) {
                null
            } else {
                orderId
            } )
        }
    }?.run {
        val context = repository.context
        // The database is built once and shared
        val database = PurchaseDatabase.n ?: synchronized(PurchaseDatabase.m) {
            Room.databaseBuilder(
                context.applicationContext,
                PurchaseDatabase::class.java,
                "purchased_database"
            ).build().also { PurchaseDatabase.n = it }
        }
        val dao = database.p()
        // The true argument asks Room to run the callable inside a transaction on its suspending
        // path.
        CoroutinesRoom.execute(database, true, DaoCallable(0, dao, this))
    }

    repository.handlePurchase(purchase)

}
