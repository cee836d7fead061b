/*
 * Handles toolbar icon clicks based on a fixed action code. 0 opens search, 1 opens country-wise
 * videos and any other value opens trends. Only actions other than 0 check for a connection first.
 * When offline, action 1 swaps the main layout for the no-internet view, while trends shows a
 * no-network toast.
 */
package app.explore

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils
import video.downloader.fastdownloader.download.R
import app.handlers.BaseActivity
import video.downloader.fastdownloader.download.activities.exploreVideos.CountryWiseVideoActivity
import video.downloader.fastdownloader.download.activities.exploreVideos.SearchVideoActivity
import video.downloader.fastdownloader.download.activities.trends.TrendsActivity

class ToolbarClickListener(private val activity: FragmentActivity,
private val fragment: ExploreVideosFragment,private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(action){
            // Search opens without a connectivity check. The activity must be a BaseActivity, or
            // the cast throws.
            0->{
                (activity as BaseActivity).logEvent("search_icon_click_dailymotion")
                fragment.startActivity(Intent(activity,SearchVideoActivity::class.java))
            }
            // Here the BaseActivity cast happens only when a connection is found, so the offline
            // path never makes the cast.
            1->{
                if (AppUtils.isInternetAvailable(activity)) {
                    (activity as BaseActivity).logEvent("region_icon_click_dailymotion")
                    fragment.startActivity(Intent(activity, CountryWiseVideoActivity::class.java))
                }
                else{
                    // This listener never reverses the swap, so bringing back the main layout is
                    // left to code outside this click.
                    AppUtils.setVisible(fragment.binding.constraintMain,false)
                    AppUtils.setVisible(fragment.binding.noInternet,true)
                }
            }
            else->{
                // Trends is the one action that logs no event.
                if (AppUtils.isInternetAvailable(activity)) {
                    fragment.startActivity(Intent(activity, TrendsActivity::class.java))
                } else {
                    Toast.makeText(activity, fragment.getString(R.string.no_network), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }
}
