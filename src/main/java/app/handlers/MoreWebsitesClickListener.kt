/*
 * Handles the two header buttons of MoreWebsitesActivity: type 0 logs and closes the screen, and
 * any other type logs and opens HowToUseActivity. It passes fromstart as no for that activity to
 * read.
 */
package app.handlers

import android.content.Intent
import android.view.View
import video.downloader.fastdownloader.download.activities.HowToUseActivity
import video.downloader.fastdownloader.download.activities.MoreWebsitesActivity

class MoreWebsitesClickListener(val activity: MoreWebsitesActivity, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val activity: MoreWebsitesActivity = this.activity
        when (this.type) {
            0 -> {
                activity.logEvent("back_from_more_websites_screen")
                activity.finish()
            }
            else -> {
                activity.logEvent("howto_from_more_websites_screen")
                val intent: Intent = Intent(activity, HowToUseActivity::class.java)
                intent.putExtra("fromstart", "no")
                activity.startActivity(intent)
            }
        }
    }
}
