/*
 * Handles clicks on the trends toolbar: action 0 closes the activity, action 1 logs the region
 * click and opens the country-wise trends screen, and any other action only logs a refresh click.
 */
package app.click

import android.content.Intent
import android.view.View
import video.downloader.fastdownloader.download.activities.trends.CountryWiseTrendsActivity
import video.downloader.fastdownloader.download.activities.trends.TrendsActivity

class TrendsToolbarClickListener(
    private val activity: TrendsActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.finish()
            }
            1 -> {
                activity.logEvent("region_icon_click_trends")
                // The intent is started from the trends activity itself, so the country screen
                // opens on top of it.
                activity.startActivity(
                    Intent(activity, CountryWiseTrendsActivity::class.java)
                )
            }
            else -> {
                activity.logEvent("refresh_trends_click")
            }
        }
    }
}
