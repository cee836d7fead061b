/*
 * Opens the premium screen from the TikTok help activity when invoked.
 */
package app.handlers

import video.downloader.fastdownloader.download.R

import android.content.Intent
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity

class TiktokHelpPremiumOpener(private val activity: TiktokHelpActivity, val mode: Int) : () -> Unit {
    override fun invoke() {
        // Every call site opens the premium screen the same way.
        activity.startActivity(Intent(activity, PremiumActivity::class.java))
        // Called right after startActivity so that the slide_in_bottom and slide_out_top
        // animations apply to this launch.
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)
    }
}
