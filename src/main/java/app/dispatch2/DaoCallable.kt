package app.dispatch2

import app.billing.PurchaseRecord
import com.funsol.iap.billing.helper.billingPrefernces.PurchaseDatabase
import java.util.concurrent.Callable

/** A DAO call that Room runs for a coroutine; kind 0 stores a purchase history record. */
class DaoCallable(private val kind: Int, private val dao: Any, private val arg: Any?) : Callable<Unit> {
    override fun call() {
        (dao as PurchaseDatabase.PurchaseDao).insert(arg as PurchaseRecord)
    }
}
