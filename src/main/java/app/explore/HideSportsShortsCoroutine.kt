/*
 * Logs a sports-view failure event and hides the explore screen's sports category section.
 */
package app.explore

import app.compare.AppUtils.setViewVisible
import app.handlers.BaseActivity

internal suspend fun ExploreVideosFragment.hideSportsShortsCoroutine() {
    (activity as BaseActivity?)?.logEvent("explore_sports_view_fail")
    binding.categorySports.setViewVisible(false)
}
