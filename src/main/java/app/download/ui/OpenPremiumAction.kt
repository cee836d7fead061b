/*
 * Opens PremiumActivity from a TiktokActivity with a bottom-in, top-out slide, as the no-argument
 * action handed to AppUtils.showInterstitialAd. caseId records which call site built it; the ids
 * passed in this document are 0, 1, 4 and 5.
 */
package app.download.ui

import video.downloader.fastdownloader.download.R

import android.content.Intent
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity

class OpenPremiumAction(
    private val activity: TiktokActivity,
    private val caseId: Int
) : Function0<Unit> {

    /**
     * Every branch, else included, runs the same two steps, so caseId does not change the outcome.
     */
    override fun invoke() {
        when (caseId) {
            0 -> {
                activity.startActivity(Intent(activity, PremiumActivity::class.java))
                // Called right after startActivity so that Android applies these animations to
                // that transition.
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)
            }
            1 -> {
                activity.startActivity(Intent(activity, PremiumActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)
            }
            2 -> {
                activity.startActivity(Intent(activity, PremiumActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)
            }
            3 -> {
                activity.startActivity(Intent(activity, PremiumActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)
            }
            4 -> {
                activity.startActivity(Intent(activity, PremiumActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)
            }
            5 -> {
                activity.startActivity(Intent(activity, PremiumActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)
            }
            else -> {
                activity.startActivity(Intent(activity, PremiumActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)
            }
        }
    }
}
