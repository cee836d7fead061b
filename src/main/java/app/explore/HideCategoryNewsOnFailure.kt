package app.explore

import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils
import app.handlers.BaseActivity

/**
 * Logs the failure event and hides the news category section.
 */
suspend fun hideCategoryNewsOnFailure(fragment: ExploreVideosFragment) {
    // The event is logged only while the fragment has an activity. The section is hidden either
    // way.
    var activity: FragmentActivity? = fragment.activity
    if (activity != null) {
        (activity as BaseActivity).logEvent("explore_news_view_fail")
    }
    AppUtils.setViewVisible(
        fragment.binding.categoryNews,
        false
    )
}
