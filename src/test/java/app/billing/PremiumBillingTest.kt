package app.billing

import android.content.Intent
import android.os.Looper
import app.config2.AppConfig
import app.dispatch.DispatchingCallback
import app.network.NetworkUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import testsupport.waitFor
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.SplashActivity
import java.security.Permission
import java.util.concurrent.atomic.AtomicInteger

// With no Play service a buy tap ends unpaid with the screen's message; a purchase that Play
// reports owned and acknowledged (made here by the test alone) makes the app premium.
@RunWith(RobolectricTestRunner::class)
class PremiumBillingTest {
    @Test
    fun purchaseWithoutPlayStaysUnpaid() {
        val context = RuntimeEnvironment.getApplication()
        AppConfig.premiumScreenType = 5
        val activity = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(BillingConfig.billingClient!!.isReady)

        activity.binding.weeklyOptionView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Something went wrong!! Please try again.", ShadowToast.getTextOfLatestToast())
        // The client's own answer to a flow it can't start reaches its purchases listener, the handler.
        ShadowToast.reset()
        val sku = SkuDetails("""{"productId":"subs_vid","type":"subs"}""")
        BillingConfig.billingClient!!.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(sku).build())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Something went wrong!! Please try again.", ShadowToast.getTextOfLatestToast())
        assertNull(BillingPriceProvider.findPriceInfo(null))
        assertNull(PurchaseStore(context).getInAppProductInfo())
        assertFalse(NetworkUtils.isPremium(context))
    }

    // Paid by the test alone: Play's OK result with an acknowledged purchase, handed to the handler,
    // saves it (the app turns premium), logs the purchase event, thanks the user and restarts the
    // app from SplashActivity before it ends the process.
    @Test
    fun purchaseResultSavesAndRestarts() {
        val context = RuntimeEnvironment.getApplication()
        // A Facebook app id set by the test alone, so the purchase event goes through the SDK's logger
        // (which logs each event it makes with APP_EVENTS logging on).
        FacebookSdk.setApplicationId("1")
        FacebookSdk.setClientToken("t")
        FacebookSdk.sdkInitialize(context)
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        val activity = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        val json = """{"orderId":"GPA.3","packageName":"${context.packageName}","productId":"subs_vid","purchaseTime":1,"purchaseState":0,"purchaseToken":"v","acknowledged":true}"""
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        ShadowLog.clear()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            DispatchingCallback(PurchaseStore(context), 17).onPurchasesUpdated(ok, mutableListOf(Purchase(json, "sig")))
            fail("no exit")
        } catch (e: SecurityException) {
            assertEquals("exit 1", e.message)
        } finally {
            System.setSecurityManager(null)
        }
        waitFor { NetworkUtils.isPremium(context) }
        assertEquals("Thank you! Premium is now active.", ShadowToast.getTextOfLatestToast())
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(ShadowLog.getLogsForTag("daatatta").any { it.msg == "postAnalytic: ${"PremiumPurchases".length} " })
        assertTrue(ShadowLog.getLogsForTag("FacebookSDK.AppEvents").any { "\"action_premium_subscribe_clicked\"" in it.msg })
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
