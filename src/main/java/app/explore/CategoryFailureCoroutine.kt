/*
 * Logs a failed category-view event through the host activity, then hides the category list.
 */
package app.explore

import app.compare.AppUtils
import app.handlers.BaseActivity

suspend fun ExploreVideosFragment.categoryFailure() {
    activity?.let {
        (it as BaseActivity).logEvent("explore_category_view_fail")
    }
    AppUtils.setVisible(binding.rvExploreCategory,false)
}
