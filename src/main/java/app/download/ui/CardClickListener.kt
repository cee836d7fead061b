package app.download.ui

import android.content.Intent
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity

/**
 * Opens PremiumActivity with a transition animation.
 */
internal class CardClickListener(
    private val activity: InstagramActivity,
    private val index: Int,
) : Function0<Unit> {
    /**
     * Every index, inside 0..11 or not, opens PremiumActivity with the same bottom-in, top-out
     * animation, so index never changes the result.
     */
    override fun invoke() {
        val appActivity = activity
        when (index) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 -> {
                appActivity.startActivity(Intent(appActivity, PremiumActivity::class.java))
                // Called right after startActivity so the animation applies to the start just
                // requested.
                appActivity.overridePendingTransition(
                    R.anim.slide_in_bottom, R.anim.slide_out_top
                )
            }
            else -> {
                appActivity.startActivity(Intent(appActivity, PremiumActivity::class.java))
                appActivity.overridePendingTransition(
                    R.anim.slide_in_bottom, R.anim.slide_out_top
                )
            }
        }
    }
}
