/*
 * Reports an explore TV load failure by logging an event when the fragment has an activity, then
 * hides the category TV view.
 */
package app.explore

import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils
import app.handlers.BaseActivity

public fun ExploreVideosFragment.exploreTvFailureHandler() {
    val activity: FragmentActivity? = getActivity()
    if (activity != null) {
        (activity as BaseActivity).logEvent("explore_tv_view_fail")
    }
    AppUtils.setViewVisible(view = binding.categoryTv, visible = false)
}
