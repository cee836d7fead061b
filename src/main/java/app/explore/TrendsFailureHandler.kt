package app.explore

import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils
import app.handlers.BaseActivity

/**
 * Logs the failure and hides the trends section. The context must be a BaseActivity.
 */
public fun ExploreVideosFragment.trendsFailureHandler(context: FragmentActivity) {
    (context as BaseActivity).logEvent("trends_api_failed")
    AppUtils.setViewVisible(view = binding.trends, visible = false)
}
