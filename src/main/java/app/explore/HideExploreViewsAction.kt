/*
 * Hides the explore screen's category heading, its see-all link and all three preview cards.
 * Before that, it logs a failure event, but only while the fragment is attached to an activity.
 */
package app.explore

import app.compare.AppUtils
import app.handlers.BaseActivity

class HideExploreViewsAction(private val owner: ExploreVideosFragment) {

    fun run() {
        val activity = owner.activity
        if (activity != null) {
            (activity as BaseActivity).logEvent("explore_fun_view_fail")
        }

        val binding = owner.binding
        AppUtils.setViewVisible(binding.tvMainCategoryFun, false)
        AppUtils.setViewVisible(binding.tvSeeAllMainCategoryFun, false)
        AppUtils.setViewVisible(binding.constraintFunOne, false)
        AppUtils.setViewVisible(binding.constraintFunTwo, false)
        AppUtils.setViewVisible(binding.constraintFunThree, false)
    }
}
