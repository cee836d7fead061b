package app.explore

import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * Logs the failure and hides the trends section. The context must be a MainActivity.
 */
public fun ExploreVideosFragment.trendsFailureHandler(context: FragmentActivity) {
    (context as MainActivity).logEvent("trends_api_failed")
    AppUtils.setViewVisible(view = binding.trends, visible = false)
}
