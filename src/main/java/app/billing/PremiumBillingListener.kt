package app.billing

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.funsol.iap.billing.model.ErrorType
import video.downloader.fastdownloader.download.R

/** The premium screen's side of a purchase: what it shows when one fails or goes through. */
class PremiumBillingListener(val activity: Activity, val kind: Int) {

    /** A failed or cancelled purchase leaves the app unpaid and says so. */
    fun onError(error: ErrorType) {
        activity.runOnUiThread {
            Toast.makeText(activity.applicationContext, activity.getString(R.string.purchase_failed), Toast.LENGTH_SHORT).show()
        }
    }

    /** Restarts the app from its launcher so the premium state is applied everywhere. */
    fun onPurchased() {
        Toast.makeText(activity.applicationContext, activity.getString(R.string.purchase_success), Toast.LENGTH_SHORT).show()
        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(it)
        }
        System.exit(1)
    }
}
