/*
 * Converts purchase history records into BillingInfo entries keyed by product id, then asks the
 * update policy which of them need further handling. An empty answer sends the collected map
 * straight to t_2.a. Otherwise, a k_2 connector built around an m_2 listener is added to a.e.c,
 * and an o_2 task with the selected ids is posted to the UI executor. The final a.e.a(a) call runs
 * in every case, including when no record was processed.
 */
package io.appmetrica.analytics.billingv6.impl

import com.android.billingclient.api.PurchaseHistoryRecord
import io.appmetrica.analytics.billinginterface.internal.BillingInfo
import io.appmetrica.analytics.billinginterface.internal.ProductType
import io.appmetrica.analytics.coreutils.internal.executors.SafeRunnable

class l_2(
    val a: p_2,
    val b: x1.e_2,
    val c: List<PurchaseHistoryRecord>?
) : SafeRunnable() {

    override fun runSafety() {
        // Records are read only when b.a is 0 and c is non-null.
        if (b.a == 0 && c != null) {
            val billingInfoMap = mutableMapOf<String, BillingInfo>()
            // Each sku makes one entry, so a record listing two skus adds two entries. A sku that
            // appears again in a later record replaces the earlier entry.
            c.forEach { purchase ->
                purchase.a().forEach { sku ->
                    val productType = when (a.d) {
                        "inapp" -> ProductType.INAPP
                        "subs" -> ProductType.SUBS
                        else -> ProductType.UNKNOWN
                    }
                    with(
                        BillingInfo(
                            productType,
                            sku,
                            purchase.b(),
                            purchase.c.optLong("purchaseTime"),
                            0
                        )
                    ) {
                        billingInfoMap[productId] = this
                    }
                }
            }

            val updatePolicy = a.c.updatePolicy
            val billingInfoManager = a.c.billingInfoManager

            val productIdsToUpdate = updatePolicy.getBillingInfoToUpdate(
                a.a,
                billingInfoMap,
                billingInfoManager
            )

            // Nothing needs refreshing, so the collected info is applied right away
            if (productIdsToUpdate.isEmpty()) {
                t_2.a(
                    billingInfoMap,
                    productIdsToUpdate,
                    a.d,
                    a.c.billingInfoManager
                )
            } else {
                val skuList = productIdsToUpdate.keys.toList()
                val onConnectedListener = m_2(
                    billingInfoMap,
                    productIdsToUpdate,
                    a
                )
                val billingConnector = k_2(
                    a.d,
                    a.b,
                    a.c,
                    onConnectedListener,
                    c,
                    a.e
                )
                // The connector is stored before o_2 is posted, so it is already in a.e.c when
                // that task runs.
                a.e.c.add(billingConnector)

                a.c.uiExecutor.execute(
                    o_2(
                        a,
                        skuList,
                        billingConnector
                    )
                )
            }
        }
        a.e.a(a)
    }
}
