/*
 * Hides the trends section and its loading shimmer after a trends load fails, logging an event
 * through MainActivity first.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.MainActivity

internal fun onTrendsLoadFailed(activity: FragmentActivity, fragment: BrowserFragment) {
    (activity as MainActivity).logEvent("trends_api_failed")
    AppUtils.setViewVisible(fragment.binding.constraintTrends, false)
    AppUtils.setViewVisible(fragment.binding.linearTrendsShimmer, false)
    fragment.binding.shimmerThree.stopShimmer()
}
