/*
 * Opens PremiumActivity from a BookmarkActivity and applies a custom transition; both branches are
 * identical, so mode does not change the outcome.
 */
package app.download.list

import android.content.Intent
import video.downloader.fastdownloader.download.activities.BookmarkActivity
import video.downloader.fastdownloader.download.activities.PremiumActivity

class OpenPremiumAction(private val activity: BookmarkActivity, private val mode: Int) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                activity.startActivity(Intent(activity, PremiumActivity::class.java))
                // The two numbers are passed as the enter and exit animation resources.
                activity.overridePendingTransition(2130772030, 2130772023)
            }
            else -> {
                activity.startActivity(Intent(activity, PremiumActivity::class.java))
                activity.overridePendingTransition(2130772030, 2130772023)
            }
        }
    }
}
