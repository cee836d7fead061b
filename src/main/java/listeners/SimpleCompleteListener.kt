package listeners

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.status.StatusUtils
import com.appsflyer.api.PurchaseClient

/**
 * Kinds 11 and 12 are the subscription and in-app purchase data sources of AppsFlyer's purchase
 * observer (App.startPurchaseObserving): they add no parameters to the purchase events. Kind 2 is
 * the status saver's delete-request result: allowed, the deleted statuses leave the list; refused,
 * the selection is reset.
 */
class SimpleCompleteListener(private val kind: Int) :
    PurchaseClient.SubscriptionPurchaseEventDataSource, PurchaseClient.InAppPurchaseEventDataSource,
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) StatusUtils.deleteSuccessCallback() else StatusUtils.deleteFailedCallback()
    }

    override fun onNewPurchases(purchaseEvents: List<Any>): Map<String, Any> = emptyMap()
}
