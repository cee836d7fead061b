package app.billing

import android.app.Activity
import android.os.Looper
import app.network.NetworkUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.atomic.AtomicInteger

// J42: with no Play service the purchase ends unpaid with the screen's message; a purchase that
// Play reports owned and acknowledged (made here by the test alone) makes the app premium.
@RunWith(RobolectricTestRunner::class)
class PremiumBillingTest {
    @Test
    fun purchaseWithoutPlayStaysUnpaid() {
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        BillingConfig.listener = PremiumBillingListener(activity, 9)
        val store = PurchaseStore(context)
        store.connect()
        shadowOf(Looper.getMainLooper()).idle()

        store.subscribe(activity, "jgrgzndfqu77nj2rkw", "zvatf")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Something went wrong!! Please try again.", ShadowToast.getTextOfLatestToast())
        assertNull(BillingPriceProvider.findPriceInfo(null))
        assertNull(store.getInAppProductInfo())
        assertFalse(NetworkUtils.isPremium(context))
    }

    @Test
    fun restoredPurchaseMakesPremium() {
        val context = RuntimeEnvironment.getApplication()
        val store = PurchaseStore(context)
        val json = """{"orderId":"GPA.1","packageName":"${context.packageName}","productId":"subs_vid","purchaseTime":1,"purchaseState":0,"purchaseToken":"t","acknowledged":true}"""
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        val deferred = CompletableDeferred<Unit>()
        val counter = AtomicInteger(2)
        PurchaseResponseListener(BillingClient.ProductType.SUBS, counter, deferred, store)
            .onQueryPurchasesResponse(ok, mutableListOf(Purchase(json, "sig")))
        PurchaseResponseListener(BillingClient.ProductType.INAPP, counter, deferred, store)
            .onQueryPurchasesResponse(ok, mutableListOf())
        assertTrue(deferred.isCompleted)
        assertTrue(NetworkUtils.isPremium(context))
        BillingConfig.ownedPurchases().clear()
    }

    // Without a client the product and purchase queries still complete, and a purchase Play has
    // not acknowledged does not make the app premium.
    @Test
    fun noClientCompletesQueriesAndUnacknowledgedStaysUnpaid() = kotlinx.coroutines.runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val store = PurchaseStore(context)
        BillingConfig.billingClient = null
        BillingConfig.subsProductIds.value.add("subs_vid")
        val subs = CompletableDeferred<Unit>()
        val inApp = CompletableDeferred<Unit>()
        fetchProducts(store, subs, inApp)
        val owned = CompletableDeferred<Unit>()
        fetchActivePurchases(store, owned)
        assertTrue(subs.isCompleted && inApp.isCompleted && owned.isCompleted)

        val json = """{"orderId":"GPA.2","packageName":"${context.packageName}","productId":"subs_vid","purchaseTime":1,"purchaseState":0,"purchaseToken":"u","acknowledged":false}"""
        store.handlePurchase(Purchase(json, "sig"))
        assertFalse(NetworkUtils.isPremium(context))
        BillingConfig.subsProductIds.value.clear()
    }
}
