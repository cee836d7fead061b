/*
 * Routes clicks on the premium screen by the mode given at construction: modes 0 to 2 open the
 * privacy policy, 3 closes the screen, and any other value starts a purchase through a new
 * PurchaseStore. Each path logs its own analytics event first.
 */
package app.handlers

import android.content.Intent
import android.view.View
import app.billing.PurchaseStore
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.PrivacyPolicyActivity

class ClickListener(private val activity: PremiumActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0, 1, 2 -> {
                activity.logEvent("PremiumScreenPrivacyClick")
                activity.startActivity(Intent(activity, PrivacyPolicyActivity::class.java))
            }
            3 -> {
                activity.logEvent("PremiumScreenCancelClick")
                // finish is called before overridePendingTransition so that the given animations
                // apply to this screen's exit.
                activity.finish()
                activity.overridePendingTransition(2130772023, 2130772025)
            }
            else -> {
                activity.logEvent("PremiumScreenBuyClick")
                PurchaseStore(activity).purchase(activity)
            }
        }
    }
}
