/*
 * Opens the premium screen from the trending screen, acting as a no-argument callback that returns
 * Unit.
 */
package app.handlers

import android.content.Intent
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.TrendingActivity

class OpenPremiumLambda(
    private val activity: TrendingActivity,
    private val mode: Int
) : () -> Any {

    // Every mode opens the premium screen the same way
    override fun invoke(): Any {
        activity.startActivity(Intent(activity, PremiumActivity::class.java))
        // Replaces the default activity transition with the given enter and exit resource ids.
        activity.overridePendingTransition(2130772030, 2130772023)
        return Unit
    }
}
