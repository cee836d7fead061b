package app.billing

import android.app.Activity
import android.widget.Toast
import com.funsol.iap.billing.model.ErrorType
import video.downloader.fastdownloader.download.R

/**
 * The premium screen's side of a purchase: what it shows when one fails. A purchase that goes
 * through is DispatchingCallback's (its toast, events and restart, with [activity]).
 */
class PremiumBillingListener(val activity: Activity, val kind: Int) {

    /** A failed or cancelled purchase leaves the app unpaid and says so. */
    fun onError(error: ErrorType) {
        activity.runOnUiThread {
            Toast.makeText(activity.applicationContext, activity.getString(R.string.purchase_failed), Toast.LENGTH_SHORT).show()
        }
    }
}
