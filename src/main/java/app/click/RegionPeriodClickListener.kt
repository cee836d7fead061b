/*
 * Handles the period choices of the trends bottom dialog. Each action code stores a period index
 * on the activity, reloads trends for the given country with a period string, and dismisses the
 * dialog.
 */
package app.click

import android.view.View
import app.dialog.BottomDialog
import video.downloader.fastdownloader.download.activities.trends.TrendsActivity

class RegionPeriodClickListener(
    private val activity: TrendsActivity,
    private val countryCode: String,
    private val dialog: BottomDialog,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Action 0 maps to index 1 with "4", 1 to index 2 with "24", and 2 to index 3 with "48";
        // any other action, including negatives, gets index 4 with "168".
        when (action) {
            0 -> {
                activity.selectedPeriod = 1
                activity.loadTrendsForPeriod(countryCode, "4")
                dialog.dismiss()
            }
            1 -> {
                activity.selectedPeriod = 2
                activity.loadTrendsForPeriod(countryCode, "24")
                dialog.dismiss()
            }
            2 -> {
                activity.selectedPeriod = 3
                activity.loadTrendsForPeriod(countryCode, "48")
                dialog.dismiss()
            }
            else -> {
                activity.selectedPeriod = 4
                activity.loadTrendsForPeriod(countryCode, "168")
                dialog.dismiss()
            }
        }
    }
}
