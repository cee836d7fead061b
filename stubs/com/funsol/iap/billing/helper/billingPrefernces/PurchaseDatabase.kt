// Stand-in for the funsol in-app billing library's purchase history database (not served by Maven
// Central): the Room database "purchased_database" with its one DAO. It holds no purchase of its
// own; nothing here makes the app paid.
package com.funsol.iap.billing.helper.billingPrefernces

import androidx.room.RoomDatabase
import app.billing.PurchaseRecord

abstract class PurchaseDatabase : RoomDatabase() {
    /** The purchase history DAO. */
    abstract fun p(): PurchaseDao

    interface PurchaseDao {
        fun insert(record: PurchaseRecord)
    }

    companion object {
        @JvmField
        @Volatile
        var n: PurchaseDatabase? = null

        @JvmField
        val m = Any()
    }
}
