/*
 * Handles clicks on the premium screen's plan controls by mode: 0 and 2 close the screen, and any
 * other value starts a purchase. Both paths log an analytics event first.
 */
package app.handlers

import android.content.Intent
import android.view.View
import app.billing.PurchaseStore
import video.downloader.fastdownloader.download.activities.LanguageActivity
import video.downloader.fastdownloader.download.activities.PremiumActivity

class PlanClickListener(
    private val activity: PremiumActivity,
    private val fromOnboarding: Boolean,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0, 2 -> {
                activity.logEvent("PremiumScreenCancelClick")
                activity.finish()
                activity.overridePendingTransition(2130772023, 2130772025)
                // When the screen was opened from onboarding, closing it also starts the language
                // screen.
                if (fromOnboarding) {
                    activity.startActivity(Intent(activity, LanguageActivity::class.java))
                }
            }
            else -> {
                activity.logEvent("PremiumScreenBuyClick")
                // Onboarding uses a separate purchase entry point, and each click creates a new
                // PurchaseStore.
                if (fromOnboarding) {
                    PurchaseStore(activity).purchaseFromOnboarding(activity)
                } else {
                    PurchaseStore(activity).purchase(activity)
                }
            }
        }
    }
}
